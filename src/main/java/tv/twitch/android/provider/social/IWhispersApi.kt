package tv.twitch.android.provider.social

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.network.retrofit.EmptyContentResponse
import tv.twitch.android.provider.social.model.SendWhisperResponse
import tv.twitch.android.provider.social.model.UserWhisperThreadsResponse
import tv.twitch.android.provider.social.model.WhisperMessagesResponse

/**
 * Whispers: private messages between two users.
 */
interface IWhispersApi {
    fun sendWhisper(userId: String, message: String): Single<SendWhisperResponse>

    fun getWhisperThreadMessages(threadId: String, limit: Int, offset: String?): Single<WhisperMessagesResponse>

    fun markWhisperAsRead(whisperId: String, threadId: String): Single<EmptyContentResponse>

    fun getUserWhisperThreads(limit: Int, offset: String?): Single<UserWhisperThreadsResponse>

    fun archiveWhisperThread(threadId: String): Completable
}
