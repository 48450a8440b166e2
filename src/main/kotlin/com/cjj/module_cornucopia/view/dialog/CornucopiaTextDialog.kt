/*
 * Gives each home-screen dialog one shared layout: a subclass supplies the title, message and
 * action text, and onViewCreated writes them into the binding. The binding is set in
 * createContentView, which the base class calls from onCreateView, so it exists before
 * onViewCreated reads it. The action button calls onAction, which takes the offer unless a
 * subclass overrides it. The close button dismisses without emitting, so showForResult's stream
 * just completes.
 */
package com.cjj.module_cornucopia.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cjj.module_cornucopia.databinding.CornucopiaDialogCommonBinding
import com.common.lib.base.dialog.BaseDialogFragment

/** The home screen's dialogs: a title, a message, the offer's button and a close button. */
abstract class CornucopiaTextDialog : BaseDialogFragment() {
    lateinit var binding: CornucopiaDialogCommonBinding

    abstract val title: String
    abstract val message: String
    abstract val action: String

    /** What the offer's button does: by default the user takes the offer. */
    open fun onAction() = take()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?) =
        CornucopiaDialogCommonBinding.inflate(inflater, container, false).also { binding = it }

    /**
     * A color of 0 is fully transparent, so only the layout's own drawing shows around the
     * content.
     */
    override fun createBackground() = ColorDrawable(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogTitleTv.text = title
        binding.dialogMessageTv.text = message
        binding.dialogActionBtn.text = action
        binding.dialogActionBtn.setOnClickListener { onAction() }
        binding.dialogCloseBtn.setOnClickListener { dismissAllowingStateLoss() }
    }

    protected fun float(key: String) = requireArguments().getFloat(key)

    /**
     * A missing argument reads as 0f in float, and a missing or null string argument becomes empty
     * text here.
     */
    protected fun string(key: String) = requireArguments().getString(key).orEmpty()
}
