/*
 * Fetches one schedule segment by its ID through Apollo. The id becomes the $id variable, and the
 * document spreads ScheduleSegmentWithOwnerFragment. The response adapter builds Data, whose
 * segment holds the typename plus the parsed fragment. The document string carries the whole
 * fragment chain, since each spread must be defined in the sent text: the segment-with-owner
 * fragment spreads the segment fragment, which spreads the game fragment, which spreads the tag
 * fragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ScheduleDetailQuery_ResponseAdapter
import tv.twitch.gql.adapter.ScheduleDetailQuery_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment
import tv.twitch.gql.selections.ScheduleDetailQuerySelections

/**
 * The property id is the segment's ID passed as the query variable, while the id() method below
 * names the operation, so the two must not be confused.
 */
data class ScheduleDetailQuery(val id: String) : Query<ScheduleDetailQuery.Data> {
    override fun id(): String = "c8d974ffb48f433b7bdd78675b7af217f72b3b828c4a5ea1df41bb9576445542"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ScheduleDetailQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ScheduleDetailQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ScheduleDetailQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
        .selections(ScheduleDetailQuerySelections.__root)
        .build()

    /**
     * scheduleSegment is null whenever the response's scheduleSegment field is null.
     */
    data class Data(val scheduleSegment: ScheduleSegment?) : Query.Data

    /**
     * The fragment's fields sit inside scheduleSegmentWithOwnerFragment rather than directly on
     * this class, and __typename is the field the document selects just before the spread.
     */
    data class ScheduleSegment(
        val __typename: String,
        val scheduleSegmentWithOwnerFragment: ScheduleSegmentWithOwnerFragment,
    )

    companion object {
        /**
         * Image sizes and limits are fixed in this text: box art at 285 by 380, cover at 1600 by
         * 240, profile image at width 300, and at most five content tags per game, so changing
         * them means editing this string.
         */
        val OPERATION_DOCUMENT: String =
            "query ScheduleDetailQuery(${"$"}id: ID!) { scheduleSegment(id: ${"$"}id) { __typename ...ScheduleSegmentWithOwnerFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleSegmentWithOwnerFragment on ScheduleSegment { __typename ...ScheduleSegmentFragment channel { owner { id profileImageURL(width: 300) displayName login primaryColorHex } } }"
    }
}
