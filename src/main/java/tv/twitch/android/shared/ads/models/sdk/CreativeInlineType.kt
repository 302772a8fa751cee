package tv.twitch.android.shared.ads.models.sdk

import tv.twitch.android.shared.ads.models.vast.SupportedCreativeExtensions

/** An inline ad's creative: its linear part and, for audio ads, its companion. */
class CreativeInlineType : CreativeBaseType() {
    var linear: LinearInlineType? = null
    var companionAds: CompanionAds? = null

    /** A blank click-through URL counts as none. */
    fun hasClickThrough(): Boolean = !linear?.videoClicks?.clickThrough?.value.isNullOrBlank()

    fun hasAppInstallExtensions(): Boolean =
        !creativeExtensions?.getValueFor(SupportedCreativeExtensions.APP_INSTALL_STORE_ID.extensionName).isNullOrBlank()

    override fun toString() = "CreativeInlineType(linear=$linear, companionAds=$companionAds)"
}
