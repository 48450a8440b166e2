package com.tz.gg.zz.lock

import android.app.WallpaperManager
import android.graphics.drawable.Drawable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so the lock
 * screen's wallpaper read would crash the run: this one stands in for it, with no wallpaper set.
 */
@Implements(WallpaperManager::class)
class NoWallpaperShadow {
    /**
     * Null here means no wallpaper is set, so the lock screen's wallpaper read must handle null.
     */
    @Implementation
    fun getDrawable(): Drawable? = null
}
