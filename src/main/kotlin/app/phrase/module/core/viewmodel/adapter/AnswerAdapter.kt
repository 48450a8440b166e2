/*
 * Fills the answer RecyclerView from the options list, one inflated TextView per option, and
 * reports taps through OnAnswerClickListener. Assigning options replaces the list and redraws
 * every row at once.
 */
package app.phrase.module.core.viewmodel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.phrase.module.core.R
import app.phrase.module.core.model.AnswerOption

/** Listens to the answer list. */
interface AdapterListener

/** The answer options; a tap hands the option to the listener. */
class AnswerAdapter(private val listener: OnAnswerClickListener) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    interface OnAnswerClickListener {
        fun onAnswerClick(view: android.view.View?, position: Int, option: AnswerOption?)
    }

    class AnswerViewHolder(val contentView: TextView) : RecyclerView.ViewHolder(contentView)

    var options: List<AnswerOption> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The item layout's root must be a TextView, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_phrase_answer, parent, false) as TextView)

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val option = options[position]
        holder.contentView.text = option.text
        // position is the one at bind time; the tap passes the tapped view, that position and its
        // option.
        holder.contentView.setOnClickListener { listener.onAnswerClick(it, position, option) }
    }

    /**
     * An empty list shows no cells.
     */
    override fun getItemCount() = options.size
}
