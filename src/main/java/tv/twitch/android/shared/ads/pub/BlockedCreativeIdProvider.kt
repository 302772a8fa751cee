package tv.twitch.android.shared.ads.pub

/** Creative ids that an ad request asks the ad server to leave out. */
interface BlockedCreativeIdProvider {

    fun getBlockedCreativeIds(): List<String>?
}
