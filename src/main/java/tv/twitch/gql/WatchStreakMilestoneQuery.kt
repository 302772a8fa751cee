/*
 * Defines a query that reads, for one channel, the viewer's watch-streak milestone, whether
 * community points are enabled, and the viewer's milestone settings. The milestone comes back
 * through WatchStreakMilestoneFragment, which spreads ViewerMilestoneFragment, so the document
 * carries both fragment definitions after the operation. Apollo writes the variables through the
 * variables adapter and parses the reply with the response adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.WatchStreakMilestoneQuery_ResponseAdapter
import tv.twitch.gql.adapter.WatchStreakMilestoneQuery_VariablesAdapter
import tv.twitch.gql.fragment.WatchStreakMilestoneFragment
import tv.twitch.gql.selections.WatchStreakMilestoneQuerySelections

/**
 * includeSettings is sent as the checkExperiment variable, which the document's @include reads.
 */
data class WatchStreakMilestoneQuery(
    val channelID: String,
    val includeSettings: Boolean,
) : Query<WatchStreakMilestoneQuery.Data> {
    override fun id(): String = "c85059c0cfd956b91f11a82032988a7c67468949f260fc32e39bdf3e99d40495"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "WatchStreakMilestoneQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        WatchStreakMilestoneQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = WatchStreakMilestoneQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(WatchStreakMilestoneQuerySelections.__root).build()

    data class Data(
        val channel: Channel?,
        val channelViewerMilestoneSettings: ChannelViewerMilestoneSettings?,
    ) : Query.Data

    data class Channel(
        val self: Self?,
        val communityPointsSettings: CommunityPointsSettings?,
    )

    data class Self(
        val watchStreakMilestone: WatchStreakMilestone?,
    )

    /**
     * __typename is kept beside the fragment data, while the fragment's own fields, the nested
     * milestone plus watchStreakThreshold and watchStreakCopoBonus, live in
     * WatchStreakMilestoneFragment.
     */
    data class WatchStreakMilestone(
        val __typename: String,
        val watchStreakMilestoneFragment: WatchStreakMilestoneFragment,
    )

    data class CommunityPointsSettings(
        val isEnabled: Boolean,
    )

    data class ChannelViewerMilestoneSettings(
        val id: String,
        val isWatchStreakOptOut: Boolean,
        val isInWatchStreakProgressExperiment: Boolean?,
    )

    companion object {
        /**
         * The document spells the variable $channelId, unlike the channelID property, and uses it
         * both for channel and for channelViewerMilestoneSettings.
         */
        val OPERATION_DOCUMENT: String
            get() = "query WatchStreakMilestoneQuery(\$channelId: ID!, \$checkExperiment: Boolean!) { channel(id: \$channelId) { self { watchStreakMilestone { __typename ...WatchStreakMilestoneFragment } } communityPointsSettings { isEnabled } } channelViewerMilestoneSettings(channelID: \$channelId) { id isWatchStreakOptOut isInWatchStreakProgressExperiment @include(if: \$checkExperiment) } }  fragment ViewerMilestoneFragment on ViewerMilestone { id category value achievementTimestamp shareStatus }  fragment WatchStreakMilestoneFragment on WatchStreakMilestone { watchStreakMilestone { __typename ...ViewerMilestoneFragment } watchStreakThreshold watchStreakCopoBonus }"
    }
}
