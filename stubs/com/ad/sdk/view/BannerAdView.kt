// Stand-in for the ad SDK's banner view (ad services are not rebuilt): it stays empty.
package com.ad.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun refresh() {
        Log.i("BannerAdView", "banner refresh: no ad shown")
    }
}
