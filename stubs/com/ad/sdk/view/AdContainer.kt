// Stand-in for the ad SDK's view holder: the ad services are not rebuilt, no ad is shown in it.
package com.ad.sdk.view

import android.view.ViewGroup

class AdContainer(val container: ViewGroup)
