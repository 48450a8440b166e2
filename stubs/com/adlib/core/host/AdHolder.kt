// Stand-in for the ad SDK's holder of the ads a page loads (ad services are not rebuilt).
package com.adlib.core.host

class AdHolder
