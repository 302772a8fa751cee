package tv.twitch.android.shared.watchpartysdk.auth

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the tokens of the watch-party SDK: the Amazon access token that signs the SDK's requests
 * and the playback token that starts Prime Video playback. Both are null until set. One for the
 * process, as the video SDK whose requests it signs is loaded once a process.
 */
@Singleton
class AuthManager @Inject constructor() {
    private var accessToken: String? = null
    private var playbackToken: String? = null

    val amazonAccessToken: String?
        get() = accessToken

    fun setAmazonAccessToken(token: String) {
        accessToken = token
    }

    fun setPrimeVideoPlaybackToken(token: String) {
        playbackToken = token
    }

    fun getPrimeVideoPlaybackToken(): String? = playbackToken
}
