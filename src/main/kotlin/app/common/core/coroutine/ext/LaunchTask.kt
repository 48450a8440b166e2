package app.common.core.coroutine.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the task in the owner's lifecycle scope. */
fun LifecycleOwner.launchTask(task: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(block = task)
