package app.phrase.module.core.model

/** A cell of the grid: its character; chosen is what the user put in the blank. */
class WordItem(val text: String) {
    /**
     * Null until the user picks a character. A wrong answer clears it back to null.
     */
    var chosen: String? = null
}

/** An answer to choose: its character and its place in the answer list. */
class AnswerOption(val text: String, val position: Int)

/** Two crossing idioms on a grid of four columns (items by row * 4 + column); the cell at row, column is blank. */
class WordSet(val items: List<WordItem>, val row: Int, val column: Int, val options: List<AnswerOption>)

/** The quiz's settings: info.remaining answers are left today. */
class PhraseConfig(val info: Info) {
    /**
     * remaining is changed in place, then stored by updateConfig.
     */
    class Info(var remaining: Int)
}
