// Stand-in for the ad SDK's ad event (ad services are not rebuilt): what kind of event it is.
package app.ad.sdk.event.model

class AdEvent(val type: Enum<*>)
