/*
 * Linear part of a wrapper creative, which carries only base click data.
 */
package tv.twitch.android.shared.ads.models.sdk

class LinearWrapperType: LinearBaseType() {
    var videoClicks: VideoClicksBaseType = VideoClicksBaseType()
}
