package com.cjj.base.utils

import android.media.MediaPlayer

/** The one player of the coin sound, shared by the pages. */
object MediaPlayerHelper {
    /**
     * Process-wide and nullable. A player kept here outlives any page.
     */
    var mediaPlayer: MediaPlayer? = null
}
