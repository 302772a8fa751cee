/*
 * Loads a user's channel schedule by user ID through Apollo. The userId becomes the $userId
 * variable, and the response adapter walks user, channel and schedule into nested data classes,
 * each of them nullable. The schedule level keeps __typename and a ScheduleFragment object.
 * OPERATION_DOCUMENT repeats the tag, game and segment fragments, because the schedule fragment
 * reaches them through its segment nodes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ScheduleManagementQuery_ResponseAdapter
import tv.twitch.gql.adapter.ScheduleManagementQuery_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.selections.ScheduleManagementQuerySelections

/**
 * userId fills the $userId variable, so the query is keyed by user, and the channel is reached
 * only through that user.
 */
data class ScheduleManagementQuery(val userId: String) : Query<ScheduleManagementQuery.Data> {
    override fun id(): String = "191c517478d06bebcddd1ecd7791c98ec13d0f7e7b76b4d80132056f58a0edf3"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ScheduleManagementQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ScheduleManagementQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() turns the generated Data adapter into an object adapter, which the runtime uses to
     * parse the response's data object.
     */
    override fun adapter(): Adapter<Data> = ScheduleManagementQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
        .selections(ScheduleManagementQuerySelections.__root)
        .build()

    /**
     * A null at user, channel or schedule ends the chain, so reaching the schedule takes safe
     * calls at each step, for example data.user?.channel?.schedule.
     */
    data class Data(val user: User?) : Query.Data

    data class User(val channel: Channel?)

    data class Channel(val schedule: Schedule?)

    data class Schedule(
        val __typename: String,
        val scheduleFragment: ScheduleFragment,
    )

    companion object {
        /**
         * Segments arrive as edges with node entries, and each node spreads
         * ScheduleSegmentFragment, so that fragment's fields are parsed once per segment in the
         * list.
         */
        val OPERATION_DOCUMENT: String =
            "query ScheduleManagementQuery(${"$"}userId: ID!) { user(id: ${"$"}userId) { channel { schedule { __typename ...ScheduleFragment } } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleFragment on Schedule { id interruption { startAt endAt } segmentList { edges { node { __typename ...ScheduleSegmentFragment } } } }"
    }
}
