package tv.twitch.android.shared.ads.models.sdk

/** A wrapper ad's creative: tracking only. */
class CreativeWrapperType : CreativeBaseType() {
    var linear: LinearWrapperType? = null

    override fun toString() = "CreativeWrapperType(linear=$linear)"
}
