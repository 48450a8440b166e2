/*
 * Builds a SpannableString and, for each part, spans its first occurrence with a colour, adding
 * bold and a size when asked.
 */
package com.cjj.module_common.utils.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface

/** Text with its parts in another colour, optionally bold or at another size (pixels). */
object TextSpanUtils {

    /**
     * Reorders the arguments for the array form, where size comes last.
     */
    @JvmStatic
    fun highlight(text: String, part: String, size: Int, color: Int, bold: Boolean): CharSequence =
        highlight(text, arrayOf(part), color, bold, size)

    @JvmStatic
    fun highlight(text: String, parts: Array<String>, color: Int, bold: Boolean, size: Int = 0): CharSequence {
        val spannable = SpannableString(text)
        for (part in parts) {
            // Only the first match is styled, and a part not found in text is skipped.
            val start = text.indexOf(part).takeIf { it >= 0 } ?: continue
            val end = start + part.length
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A size of 0 or below keeps the text's own size. For example, part ab in xxab spans 2
            // to 4.
            if (size > 0) spannable.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
