package com.vellafen.module.phrase.db.entity

import androidx.room.DatabaseView

/**
 * Two idioms that share one character: the vertical one a, b, c, d and the horizontal one
 * h_a..h_d, whose first character is one of the vertical's. Each view names which one.
 */
open class CrossDetail {
    /**
     * Every field has a default, so the class has the no-argument constructor that queryCross
     * relies on. It builds an empty item and sets each field from the row.
     */
    var _id = 0
    var a = ""
    var b = ""
    var c = ""
    var d = ""
    var id = 0
    var h_a = ""
    var h_b = ""
    var h_c = ""
    var h_d = ""
}

/** The horizontal idiom starts with the vertical's a. */
@DatabaseView(viewName = "AADetail")
class AADetail : CrossDetail()

/** The horizontal idiom starts with the vertical's b. */
@DatabaseView(viewName = "ABDetail")
class ABDetail : CrossDetail()

/** The horizontal idiom starts with the vertical's c. */
@DatabaseView(viewName = "ACDetail")
class ACDetail : CrossDetail()

/** The horizontal idiom starts with the vertical's d. */
@DatabaseView(viewName = "ADDetail")
class ADDetail : CrossDetail()
