package com.common.core.base.util

import androidx.fragment.app.Fragment

/** Hands a fragment to the page that is opened to show it. */
class FragmentStack private constructor() {
    private val fragments = HashMap<String, Fragment>()

    fun put(key: String, fragment: Fragment) {
        fragments[key] = fragment
    }

    /**
     * One use per put, because take removes the entry. A later put under the same key replaces an
     * untaken one.
     */
    fun take(key: String) = fragments.remove(key)

    companion object {
        val instance = FragmentStack()
    }
}
