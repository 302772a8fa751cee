package tv.twitch.android.shared.follow.pub

import io.reactivex.Single

/**
 * The Following tab's first page: followed live streams (up to [streamLimit]) and featured clips.
 */
interface IFollowedContentFirstPageApi {
    fun getFirstPage(streamLimit: Int, requestId: String): Single<FollowedFirstPageContent>
}
