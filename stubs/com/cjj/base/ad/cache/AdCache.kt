// Stand-in for the ad SDK's cache of preloaded ads: no ad is ever loaded, so none is cached.
package com.cjj.base.ad.cache

import com.adlib.core.model.load.AdLoadInfo

object AdCache {
    fun get(name: String): AdLoadInfo<*>? = null
}
