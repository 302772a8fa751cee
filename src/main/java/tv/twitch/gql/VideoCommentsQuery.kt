/*
 * Defines one GraphQL query that fetches a page of comments for the video whose id is vodId,
 * optionally continuing after a cursor or from a playback offset. Apollo writes the three
 * variables through serializeVariables and sends the operation by id() or by the text from
 * document(). It decodes the reply through adapter() into the nested Data, Video, Comments, Edge
 * and Node classes, following the field tree given by rootField.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.VideoCommentsQuery_ResponseAdapter
import tv.twitch.gql.adapter.VideoCommentsQuery_VariablesAdapter
import tv.twitch.gql.fragment.VideoCommentChommentModelFragment
import tv.twitch.gql.selections.VideoCommentsQuerySelections

/**
 * after and contentOffsetSeconds are Apollo Optional values, so each one can be left out of the
 * request rather than sent as null.
 */
data class VideoCommentsQuery(
    val vodId: String,
    val after: Optional<String>,
    val contentOffsetSeconds: Optional<Int>
) : Query<VideoCommentsQuery.Data> {
    override fun id(): String = "81ce27a2633e066398ca7d05e92acdc364d90726587a2bbdeed8d6f1b38144af"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "VideoCommentsQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VideoCommentsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<VideoCommentsQuery.Data> = VideoCommentsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
    .selections(VideoCommentsQuerySelections.__root)
    .build()

    /**
     * Every level of the result can be null, from video through comments, the edges list and each
     * edge and node, so callers must check each step.
     */
    data class Data(
        val video: Video?
    ) : Query.Data

    data class Video(
        val comments: Comments?
    )

    data class Comments(
        val edges: List<Edge?>?
    )

    /**
     * An edge's cursor is the value to pass back as after when requesting the next page of
     * comments.
     */
    data class Edge(
        val cursor: String?,
        val node: Node?
    )

    /**
     * The fragment is declared on VideoComment in OPERATION_DOCUMENT and is non-null here, so a
     * decoded node always carries the full set of comment fields.
     */
    data class Node(
        val __typename: String,
        val videoCommentChommentModelFragment: VideoCommentChommentModelFragment
    )

    companion object {
        /**
         * This text must stay in step with id(), the selections and the response adapter. The
         * fragment definition follows the query so that the ...VideoCommentChommentModelFragment
         * spread can be resolved.
         */
        val OPERATION_DOCUMENT: String = "query VideoCommentsQuery(${'$'}vodId: ID!, ${'$'}after: Cursor, ${'$'}contentOffsetSeconds: Int) { video(id: ${'$'}vodId) { comments(after: ${'$'}after, contentOffsetSeconds: ${'$'}contentOffsetSeconds) { edges { cursor node { __typename ...VideoCommentChommentModelFragment } } } } }  fragment VideoCommentChommentModelFragment on VideoComment { commenter { id displayName login } contentOffsetSeconds createdAt id message { fragments { emote { from emoteID to } text } userBadges { setID version } userColor } video { id owner { id } } }"
    }
}
