/*
 * Describes one Apollo GraphQL query that fetches a user's video-play referral totals over a start
 * to end window, grouped once by country and once by platform. Both groups come from the same
 * schema field under two aliases and share start, end and first. Apollo writes the variables
 * through the variables adapter and reads the response into Data, Channel, Countries, Platforms
 * and their items. Each item's count and name sit in an AggregatedReferralsFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StreamSummaryReferralsQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamSummaryReferralsQuery_VariablesAdapter
import tv.twitch.gql.fragment.AggregatedReferralsFragment
import tv.twitch.gql.selections.StreamSummaryReferralsQuerySelections

@Suppress("unused")
data class StreamSummaryReferralsQuery(
    val channelId: String,
    val start: String,
    val end: String,
    val first: Int,
) : Query<StreamSummaryReferralsQuery.Data> {
    override fun id(): String = "412aae28b39f1cc08fefc5fa238af593458dfbac8ed0f26889a15d0dd566d857"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "StreamSummaryReferrals"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Passes this whole query to the variables adapter, so channelId, start, end and first are
        // read from its fields.
        StreamSummaryReferralsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = StreamSummaryReferralsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type,
    )
        .selections(StreamSummaryReferralsQuerySelections.__root)
        .build()

    data class Data(
        val channel: Channel?,
    ) : Query.Data

    /**
     * countries and platforms are two aliases of one videoPlayReferrals field, and each can be
     * null independently of the other.
     */
    data class Channel(
        val id: String,
        val countries: Countries?,
        val platforms: Platforms?,
    )

    data class Countries(
        val items: List<Item>?,
        val total: Int,
    )

    /**
     * __typename is requested next to the fragment spread, so each item carries its concrete
     * schema type name.
     */
    data class Item(
        val __typename: String,
        val aggregatedReferralsFragment: AggregatedReferralsFragment,
    )

    data class Platforms(
        val items: List<Item1>?,
        val total: Int,
    )

    /**
     * Has the same shape as Item but is a separate type for the platforms alias, so one group's
     * items cannot be passed where the other group's items are expected.
     */
    data class Item1(
        val __typename: String,
        val aggregatedReferralsFragment: AggregatedReferralsFragment,
    )

    public companion object {
        /**
         * The two aliases differ only in dimension, COUNTRY or PLATFORM, and both use filter ALL.
         * The fragment definition is appended after the operation because the query text spreads
         * it.
         */
        public val OPERATION_DOCUMENT: String =
            "query StreamSummaryReferrals(\$channelId: ID!, \$start: Time!, \$end: Time!, \$first: Int!) { channel: user(id: \$channelId) { id countries: videoPlayReferrals(start: \$start, end: \$end, first: \$first, dimension: COUNTRY, filter: ALL) { items { __typename ...AggregatedReferralsFragment } total } platforms: videoPlayReferrals(start: \$start, end: \$end, first: \$first, dimension: PLATFORM, filter: ALL) { items { __typename ...AggregatedReferralsFragment } total } } }  fragment AggregatedReferralsFragment on AggregatedReferrals { count name }"
    }
}
