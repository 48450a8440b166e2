package com.base.lib.ui.core.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row holding its data binding; bind shows the row's item. */
abstract class BindingViewHolder(@JvmField protected val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * bean is untyped and may be null. Subclasses cast it to their item.
     */
    abstract fun bind(bean: Any?, pos: Int)
}
