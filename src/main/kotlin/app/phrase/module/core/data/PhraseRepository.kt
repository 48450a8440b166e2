package app.phrase.module.core.data

import app.phrase.module.core.model.AnswerOption
import app.phrase.module.core.model.WordItem
import app.phrase.module.core.model.WordSet
import com.vellafen.module.phrase.db.PhraseDatabase
import com.vellafen.module.phrase.db.dao.PhraseDao
import com.vellafen.module.phrase.db.entity.CrossDetail

/** Word sets from the bundled idiom database. */
class PhraseRepository(private val dao: PhraseDao = PhraseDatabase.lazyInstance.value.phraseDao()) {

    /**
     * Two crossing idioms from one of the four views: the vertical one in column 0, the horizontal
     * one in the row of the character they share; one of their other cells is left blank, and the
     * options are its character and three others. Null when there is no word data.
     */
    fun nextWordSet(): WordSet? {
        // Views with no row are dropped, and null comes back when all four are empty. row is the
        // grid row that holds the horizontal idiom.
        val (row, cross) = listOf(0 to dao.randomAA(), 1 to dao.randomAB(), 2 to dao.randomAC(), 3 to dao.randomAD())
            .filter { it.second != null }.randomOrNull() ?: return null
        return layout(cross!!, row)
    }

    private fun layout(cross: CrossDetail, row: Int): WordSet {
        // The grid is 4 by 4, with index row * 4 + column; cells left empty stay "".
        val cells = Array(16) { "" }
        listOf(cross.a, cross.b, cross.c, cross.d).forEachIndexed { r, text -> cells[r * 4] = text }
        // The horizontal idiom overwrites cell row * 4, which is the vertical idiom's character in
        // that row, the one they share.
        listOf(cross.h_a, cross.h_b, cross.h_c, cross.h_d).forEachIndexed { c, text -> cells[row * 4 + c] = text }
        // The shared cell row * 4 is never blanked. For example, blank 9 is row 2, column 1.
        val blank = cells.indices.filter { cells[it].isNotEmpty() && it != row * 4 }.random()
        val right = cells[blank]
        // The right character is filtered out before distinct. If too few distinct characters come
        // back, there are fewer than four options.
        val others = dao.randomPhrases(4).flatMap { listOf(it.a, it.b, it.c, it.d) }.filter { it != right }.distinct().take(3)
        // position is the option's place after shuffling.
        val options = (others + right).shuffled().mapIndexed { position, text -> AnswerOption(text, position) }
        return WordSet(cells.map { WordItem(it) }, blank / 4, blank % 4, options)
    }
}
