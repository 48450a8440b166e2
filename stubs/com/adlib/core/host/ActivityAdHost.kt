// Stand-in for the ad SDK's activity host of full-screen ads (ad services are not rebuilt).
package com.adlib.core.host

import android.app.Activity

class ActivityAdHost(val activity: Activity)
