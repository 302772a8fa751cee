/*
 * Fetches a video's chat replay comments a page at a time and deletes single comments, both over
 * GraphQL. getChomments maps each comment edge through parseChomment. That method joins the
 * message's text fragments into one body and records where each emote falls in it. deleteChomment
 * completes once the mutation answers.
 */
package tv.twitch.android.shared.viewer.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.EmoticonModel
import tv.twitch.android.models.UserBadgeModel
import tv.twitch.android.models.chomments.ChommentCommenterModel
import tv.twitch.android.models.chomments.ChommentMessageModel
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.models.chomments.ChommentResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chomments.pub.ChommentsApi
import tv.twitch.gql.DeleteVideoCommentMutation
import tv.twitch.gql.VideoCommentsQuery
import tv.twitch.gql.fragment.VideoCommentChommentModelFragment

/**
 * The chat replay comments API bound by the viewer network module.
 */
class ChommentsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : ChommentsApi {

    override fun getChomments(vodId: String, contentOffsetSeconds: Int?, cursor: String?): Single<ChommentResponse> {
        // Optional.presentIfNotNull leaves a null cursor or offset out of the query instead of
        // sending it as null.
        return graphQlService.singleForQuery(
            VideoCommentsQuery(vodId, Optional.presentIfNotNull(cursor), Optional.presentIfNotNull(contentOffsetSeconds)),
            networkFirst = true
        ) { data ->
            val edges = data.video?.comments?.edges.orEmpty().filterNotNull()
            // Edges without a comment fragment are dropped from the list, but the cursor is still
            // taken from the last edge, even when that edge was dropped.
            ChommentResponse(
                edges.mapNotNull { it.node?.videoCommentChommentModelFragment?.let { comment -> parseChomment(vodId, comment) } },
                // The last comment's cursor asks for the page after it; an empty page has none.
                edges.lastOrNull()?.cursor
            )
        }
    }

    override fun deleteChomment(chommentId: String): Completable {
        // ignoreElement discards the returned comment id, so callers learn only whether the
        // mutation completed or failed.
        return graphQlService.singleForMutation(DeleteVideoCommentMutation(chommentId)) { data ->
            data.deleteVideoComment?.comment?.id
        }.ignoreElement()
    }

    private fun parseChomment(vodId: String, comment: VideoCommentChommentModelFragment): ChommentModel {
        val fragments = comment.message?.fragments.orEmpty()
        val emoticons = mutableListOf<EmoticonModel>()
        // Start offset of the current fragment within the joined body; every fragment advances it,
        // emote or not.
        var position = 0
        // An emote covers its fragment's characters in the joined body.
        fragments.forEach { fragment ->
            val emoteId = fragment.emote?.emoteID
            // An emote with empty text is skipped, because its end index would land one before its
            // start.
            if (emoteId != null && fragment.text.isNotEmpty()) {
                // The end index is inclusive. For example, a 3-character text fragment followed by
                // a 5-character emote gives an emote spanning 3 to 7, and position then moves to
                // 8.
                emoticons.add(EmoticonModel(emoteId, position, position + fragment.text.length - 1))
            }
            position += fragment.text.length
        }
        // Missing fields get defaults instead of failing the parse: commenter fields become empty
        // strings, the channel id becomes "0", the offset becomes 0, and the video id falls back
        // to the one that was requested.
        return ChommentModel(
            id = comment.id,
            commenter = ChommentCommenterModel(
                comment.commenter?.id.orEmpty(),
                comment.commenter?.displayName.orEmpty(),
                comment.commenter?.login.orEmpty()
            ),
            channelId = comment.video?.owner?.id ?: "0",
            vodId = comment.video?.id ?: vodId,
            contentOffsetSeconds = comment.contentOffsetSeconds ?: 0,
            createdAt = comment.createdAt,
            message = ChommentMessageModel(
                body = fragments.joinToString("") { it.text },
                emoticons = emoticons,
                userBadges = comment.message?.userBadges.orEmpty().map { UserBadgeModel(it.setID, it.version) },
                userColor = comment.message?.userColor
            )
        )
    }
}
