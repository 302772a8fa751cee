/*
 * Each call returns an RxJava Single or Completable, and results and errors arrive through that
 * stream. Thread lists and thread messages are paged with an Int limit and a nullable String
 * offset, not a numeric index. Threads are addressed by a String id throughout, and a whisper is
 * sent to a user id.
 */
package tv.twitch.android.provider.social

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.WhispersSettingsModel
import tv.twitch.android.network.retrofit.EmptyContentResponse
import tv.twitch.android.provider.social.model.SendWhisperResponse
import tv.twitch.android.provider.social.model.UserWhisperThreadsResponse
import tv.twitch.android.provider.social.model.WhisperMessagesResponse
import tv.twitch.android.provider.social.model.WhisperPermissionsResponse
import tv.twitch.android.provider.social.model.WhisperThreadModel

/**
 * Whispers: private messages between two users.
 */
interface IWhispersApi {
    fun getWhispersSettings(): Single<WhispersSettingsModel>

    /**
     * Emits a settings model rather than Unit, so callers can take the resulting settings from it.
     */
    fun setBlockWhispersFromStrangers(blockWhispersFromStrangers: Boolean): Single<WhispersSettingsModel>

    /**
     * targetUserId may be null; threadId is required.
     */
    fun getWhisperPermissions(targetUserId: String?, threadId: String): Single<WhisperPermissionsResponse>

    fun removeWhisperThreadWhitelist(threadId: String): Single<Unit>

    fun sendWhisper(userId: String, message: String): Single<SendWhisperResponse>

    /**
     * isRefresh defaults to false when omitted.
     */
    fun getWhisperThread(threadId: String, isRefresh: Boolean = false): Single<WhisperThreadModel>

    fun getWhisperThreadMessages(threadId: String, limit: Int, offset: String?): Single<WhisperMessagesResponse>

    fun markWhisperAsRead(whisperId: String, threadId: String): Single<EmptyContentResponse>

    fun getUserWhisperThreads(limit: Int, offset: String?): Single<UserWhisperThreadsResponse>

    /**
     * Completable: reports only completion or error, with no value.
     */
    fun archiveWhisperThread(threadId: String): Completable

    fun setThreadMuted(threadId: String, muted: Boolean): Completable
}
