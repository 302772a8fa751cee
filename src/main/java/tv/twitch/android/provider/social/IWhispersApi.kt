package tv.twitch.android.provider.social

import io.reactivex.Single
import tv.twitch.android.provider.social.model.SendWhisperResponse

/**
 * Whispers: private messages between two users.
 */
interface IWhispersApi {
    fun sendWhisper(userId: String, message: String): Single<SendWhisperResponse>
}
