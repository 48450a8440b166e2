/*
 * Registers for the close-system-dialogs broadcast on the first setListener call and passes
 * broadcasts whose reason extra is homekey to the current listener. The owner must also be a
 * Context; unregistration waits for the owner's ON_DESTROY.
 */
package com.tz.gg.zz.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Tells the listener when the home key closes the system dialogs; it listens while the owner lives. */
class HomeKeyReceiver(private val owner: LifecycleOwner) : BroadcastReceiver() {

    interface Listener {
        fun onHomeKeyPressed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        // Only the first call registers, so later calls just swap the listener without registering
        // a second time.
        if (this.listener == null) {
            val context = owner as Context
            context.registerReceiver(this, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) context.unregisterReceiver(this)
            })
        }
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra("reason") == "homekey") listener?.onHomeKeyPressed()
    }
}
