/*
 * Sends a bookmark request as the CreateVideoBookmark mutation and turns the answer into a
 * CreateVideoBookmarkResponse that holds only the translated error code. The input is built from
 * the caller's arguments. The platform is fixed, and optional fields are left absent when null.
 */
package tv.twitch.android.shared.viewer.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.video.bookmarks.pub.CreateVideoBookmarkResponse
import tv.twitch.android.shared.video.bookmarks.pub.IVideoBookmarkApi
import tv.twitch.gql.CreateVideoBookmarkMutation
import tv.twitch.gql.type.CreateVideoBookmarkErrorCode
import tv.twitch.gql.type.CreateVideoBookmarkInput

/**
 * Creates video bookmarks through the GraphQL mutation; the error code it answers is handed on.
 */
class VideoBookmarkApi @Inject constructor(
    private val gqlService: GraphQlService
) : IVideoBookmarkApi {
    override fun createBookmark(
        channelId: String,
        parentId: String?,
        description: String?,
        medium: BookmarkMedium
    ): Single<CreateVideoBookmarkResponse> {
        // parentId fills the broadcast id field. VideoBookmarkPresenter.createStreamMarker always
        // passes null here, so its markers are sent without a broadcast id; a null description is
        // likewise left out.
        val input = CreateVideoBookmarkInput(
            broadcastID = Optional.presentIfNotNull(parentId),
            channelID = Optional.Present(channelId),
            description = Optional.presentIfNotNull(description),
            medium = medium.value,
            platform = "android"
        )
        // When the response has no error object, or the error has no code, the response carries a
        // null code.
        return gqlService.singleForMutation(CreateVideoBookmarkMutation(input), { data ->
            CreateVideoBookmarkResponse(data.createVideoBookmark?.error?.code?.toErrorCode())
        })
    }

    private fun CreateVideoBookmarkErrorCode.toErrorCode(): CreateVideoBookmarkResponse.ErrorCode =
        when (this) {
            CreateVideoBookmarkErrorCode.BROADCASTER_NOT_LIVE -> CreateVideoBookmarkResponse.ErrorCode.BROADCASTER_NOT_LIVE
            CreateVideoBookmarkErrorCode.ARCHIVES_DISABLED -> CreateVideoBookmarkResponse.ErrorCode.ARCHIVES_DISABLED
            CreateVideoBookmarkErrorCode.BROADCAST_FORMAT_INVALID_RERUN ->
                CreateVideoBookmarkResponse.ErrorCode.BROADCAST_FORMAT_INVALID_RERUN
            CreateVideoBookmarkErrorCode.BROADCAST_FORMAT_INVALID_PREMIERE ->
                CreateVideoBookmarkResponse.ErrorCode.BROADCAST_FORMAT_INVALID_PREMIERE
            CreateVideoBookmarkErrorCode.VOD_NOT_READY -> CreateVideoBookmarkResponse.ErrorCode.VOD_NOT_READY
            CreateVideoBookmarkErrorCode.INTERNAL_SERVER_ERROR -> CreateVideoBookmarkResponse.ErrorCode.INTERNAL_SERVER_ERROR
            CreateVideoBookmarkErrorCode.USER_UNAUTHORIZED -> CreateVideoBookmarkResponse.ErrorCode.USER_UNAUTHORIZED
            CreateVideoBookmarkErrorCode.MAX_DESCRIPTION_LENGTH_EXCEEDED ->
                CreateVideoBookmarkResponse.ErrorCode.MAX_DESCRIPTION_LENGTH_EXCEEDED
            CreateVideoBookmarkErrorCode.UNKNOWN__ -> CreateVideoBookmarkResponse.ErrorCode.UNKNOWN
        }
}
