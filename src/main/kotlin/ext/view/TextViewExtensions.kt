/*
 * Wraps setTextColor; Java callers reach it through the TextViewExtensions class.
 */
@file:JvmName("TextViewExtensions")

package ext.view

import android.widget.TextView

fun TextView.applyTextColor(color: Int) = setTextColor(color)
