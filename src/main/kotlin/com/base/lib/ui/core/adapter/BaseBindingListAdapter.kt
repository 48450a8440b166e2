/*
 * Base for list adapters whose rows are data bindings. Both DiffUtil checks use equals, and rows
 * inflate through the shared inflater.
 */
package com.base.lib.ui.core.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are data bindings; items are told apart by equals. */
abstract class BaseBindingListAdapter<T : Any>(context: Context) : ListAdapter<T, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<T>() {
        /**
         * Identity is equality, so an item whose fields change is diffed as a removal plus an
         * insertion, not as an update.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
) {
    @JvmField
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
}
