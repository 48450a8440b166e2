package app.module.base.mvvm.view

import androidx.databinding.ViewDataBinding
import com.cjj.base.ui.mvvm.BaseViewModel
import com.lite.android.core.ui.base.BaseBindingFragment
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.subjects.CompletableSubject

/** A page fragment with its own view model; streams can be bound to end when the fragment is destroyed. */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseBindingFragment<B>() {
    /**
     * This completes once, in onDestroy. Every stream bound with bindUntilDestroy ends then.
     */
    private val destroyed = CompletableSubject.create()

    abstract fun provideViewModel(): VM

    override fun getBaseViewModel(): BaseViewModel = provideViewModel()

    /**
     * takeUntil ends the stream when destroyed completes. A stream bound after onDestroy ends at
     * once, because the subject replays its completion.
     */
    fun <T : Any> bindUntilDestroy() = ObservableTransformer<T, T> { it.takeUntil(destroyed.toObservable<Any>()) }

    override fun onDestroy() {
        super.onDestroy()
        destroyed.onComplete()
    }
}
