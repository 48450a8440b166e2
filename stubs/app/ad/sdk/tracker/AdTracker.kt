// Stand-in for the ad SDK's tracker of a page's ads (ad services are not rebuilt): no ad is shown,
// so it reports no ad events.
package app.ad.sdk.tracker

class AdTracker
