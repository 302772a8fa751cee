package tv.twitch.android.shared.chat.pub.api

/**
 * Told whether a ban request went through.
 */
interface BanUserFromChannelListener {
    fun banRequestCompleted(success: Boolean)
}
