package app.phrase.module.core.viewmodel.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.phrase.module.core.R
import app.phrase.module.core.model.AnswerOption
import app.phrase.module.core.model.WordSet

/** What PhraseBinding binds: the word grid and the answer options. */
object PhraseBindingAdapters {

    /** The 16 cells of the grid; empty cells are hidden, the blank one shows the chosen character. */
    @JvmStatic
    fun bindWords(grid: GridLayout, set: WordSet?) {
        // The 16 cells are inflated once, on the first bind. Later binds reuse them by index.
        if (grid.childCount == 0) repeat(16) { grid.addView(LayoutInflater.from(grid.context).inflate(R.layout.item_phrase_word, grid, false)) }
        for (index in 0 until 16) {
            val cell = grid.getChildAt(index) as TextView
            val item = set?.items?.get(index)
            // The blank's index is row * 4 + column, so row 2, column 1 gives cell 9.
            val blank = set != null && index == set.row * 4 + set.column
            // INVISIBLE, not GONE, keeps an empty cell's slot so the 4x4 layout holds its shape.
            cell.visibility = if (item == null || item.text.isEmpty()) View.INVISIBLE else View.VISIBLE
            cell.text = if (blank) item?.chosen.orEmpty() else item?.text
            cell.isSelected = blank
        }
    }

    @JvmStatic
    fun bindOptions(recycler: RecyclerView, options: List<AnswerOption>?) {
        (recycler.adapter as? AnswerAdapter)?.options = options.orEmpty()
    }
}
