package com.common.lib.base.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's dialog base: the content comes from createContentView; showForResult shows the dialog
 * and gives an Observable that emits when the user takes the dialog's offer (take) and completes
 * when the dialog goes.
 */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * A PublishSubject gives a subscriber only results emitted after it subscribes, so subscribe
     * to showForResult's Observable right away.
     */
    private val result = PublishSubject.create<Any>()

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    open fun createBackground(): Drawable? = null

    open fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun onHidden() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container).also { it.lifecycleOwner = viewLifecycleOwner }.root

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A null background keeps the theme's.
            createBackground()?.let { setBackgroundDrawable(it) }
            // Always full width; the height comes from getDialogHeight, which is WRAP_CONTENT by
            // default.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight())
        }
    }

    fun showForResult(manager: FragmentManager, tag: String): Observable<Any> {
        show(manager, tag)
        return result
    }

    /** The user took the offer: the result is emitted and the dialog goes. */
    fun take(value: Any = true) {
        // Emits before dismissing, because onDismiss completes the subject and values after that
        // are dropped.
        result.onNext(value)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onHidden()
        // Runs after onHidden. Once completed, the subject emits nothing more, so a later
        // showForResult on this instance only completes.
        result.onComplete()
    }
}
