package tv.twitch.android.shared.creator.broadcast.stream.key.pub

import io.reactivex.Completable
import io.reactivex.Flowable
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

/**
 * Fetches the current user's stream key (or why there is none) and tells each response.
 */
interface StreamKeyProvider {
    fun updateStreamKey(): Completable

    fun updateStreamKeyContext(context: String?)

    fun observeStreamKeyResponse(): Flowable<StreamKeyResponse>
}
