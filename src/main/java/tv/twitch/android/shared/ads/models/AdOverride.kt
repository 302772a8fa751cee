/*
 * Lists selectable ad override modes, including None, single and pod variants.
 */
package tv.twitch.android.shared.ads.models

enum class AdOverride {
    None,
    SingleAppInstall,
    PodAppInstall,
    UiTestAd,
    UiTestAdPod,
    AudioAdPod,
    AudioAdSingle,
    LeftThird,
}
