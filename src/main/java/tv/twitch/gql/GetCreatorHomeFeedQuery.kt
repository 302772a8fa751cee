/*
 * Defines a GraphQL query that fetches a channel's creator home feed, meaning its clusters and its
 * panels of typed cards, for the Apollo Kotlin client. The client sends the operation's id or
 * document along with the variables written by the variables adapter, then reads the JSON reply
 * into the nested Data classes through the response adapter. rootField exposes the same selection
 * tree for Apollo's normalized cache. The Data, CreatorHome, Cluster, Panel and Card classes
 * mirror the shape and nullability of the document's selections, so a change to one must be
 * matched in the document, adapters and selections together.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetCreatorHomeFeedQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetCreatorHomeFeedQuery_VariablesAdapter
import tv.twitch.gql.fragment.CreatorHomeCardsFragment
import tv.twitch.gql.selections.GetCreatorHomeFeedQuerySelections
import tv.twitch.gql.type.CreatorHomePanelType

/**
 * The only variable is channelId, which fills the non-null $channelId ID! of the document. Because
 * this is a data class, two queries built with the same channelId compare equal.
 */
data class GetCreatorHomeFeedQuery(val channelId: String) : Query<GetCreatorHomeFeedQuery.Data> {
    override fun id(): String {
        // A fixed operation identifier that Apollo can send in place of the full document when
        // persisted queries are used; it has to be replaced whenever the document text changes.
        return "f658853905706fdcc199b840488c97a2bf70f14620b6fdb84c0554d39f3795bf"
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String = "GetCreatorHomeFeedQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes the variables object, here just channelId, into the request body through the
        // generated variables adapter.
        GetCreatorHomeFeedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated field-by-field adapter so that it reads and writes a whole JSON
     * object, yielding Data from the reply's data member.
     */
    override fun adapter(): Adapter<Data> = GetCreatorHomeFeedQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField {
        // The root is named data and typed as the schema's Query type, with the generated
        // selection tree below it, so the cache can split the reply into records.
        return CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type
        )
            .selections(selections = GetCreatorHomeFeedQuerySelections.__root)
            .build()
    }

    /**
     * creatorHome is nullable, matching the document, so a missing or null result for the channel
     * arrives as null here rather than as an error.
     */
    data class Data(
        val creatorHome: CreatorHome?
    ) : Query.Data

    /**
     * clusters and panels may each be null independently of one another; of a cluster, only its id
     * is requested.
     */
    data class CreatorHome(
        val id: String,
        val clusters: List<Cluster>?,
        val panels: List<Panel>?
    )

    data class Cluster(
        val id: String
    )

    data class Panel(
        val type: CreatorHomePanelType,
        val cards: List<Card>
    )

    data class Card(
        val __typename: String,
        val creatorHomeCardsFragment: CreatorHomeCardsFragment
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query GetCreatorHomeFeedQuery(\$channelId: ID!) { creatorHome(channelID: \$channelId) { id clusters { id } panels { type cards { __typename ...creatorHomeCardsFragment } } } }  fragment InsightCreatorHomeCardFragment on InsightCreatorHomeCard { type currentValue }  fragment StatCreatorHomeCardFragment on StatCreatorHomeCard { type currentValue targetValue }  fragment subEmoteFragment on Emote { id token setID modifiers { code name } type assetType }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }  fragment customRewardFragment on CommunityPointsCustomReward { id backgroundColor cooldownExpiresAt cost defaultImage { __typename ...CommunityPointsImageFragment } image { __typename ...CommunityPointsImageFragment } maxPerStreamSetting { isEnabled maxPerStream } maxPerUserPerStreamSetting { isEnabled maxPerUserPerStream } globalCooldownSetting { isEnabled globalCooldownSeconds } isEnabled isInStock isPaused isSubOnly isUserInputRequired shouldRedemptionsSkipRequestQueue redemptionsRedeemedCurrentStream prompt title updatedForIndicatorAt }  fragment CommunityGoalItemFragment on CommunityPointsCommunityGoal { id status backgroundColor durationDays title description image { __typename ...CommunityPointsImageFragment } defaultImage { __typename ...CommunityPointsImageFragment } amountNeeded pointsContributed smallContribution perStreamUserMaximumContribution isInStock startedAt endedAt type }  fragment FeatureCreatorHomeCardFragment on FeatureCreatorHomeCard { type featureCompletionState emoteAssets { __typename ...subEmoteFragment } badgeAsset { id imageURL } loyaltyBadgeAsset { id image4xURL } videoAsset { id previewThumbnailURL(height: 60, width: 90) } communityPointsSettingsAsset { image { url2x } } customRewardAsset { __typename ...customRewardFragment } communityGoalAsset { __typename ...CommunityGoalItemFragment } streamScheduleAsset { id isCancelled endAt startAt title firstOccurrenceDate repeatEndsAfterCount categories { id displayName boxArtURL(width: 144, height: 192) name } cancelledUntil reminderCount } availableEmoteSlots error { code } }  fragment GenericCreatorHomeCardFragment on GenericCreatorHomeCard { type display error { code } }  fragment insightsUserFragment on User { id login displayName profileImageURL(width: 70) isPartner followers { totalCount } }  fragment ViewerProgressCreatorHomeCardFragment on ViewerProgressCreatorHomeCard { type previousValue currentValue delta users { __typename ...insightsUserFragment } startAt endAt error { code } }  fragment ProgressCreatorHomeCardFragment on ProgressCreatorHomeCard { type previousValue currentValue delta startAt endAt error { code } }  fragment StreamSummaryCreatorHomeCardFragment on StreamSummaryCreatorHomeCard { type cards { __typename ...ViewerProgressCreatorHomeCardFragment ...ProgressCreatorHomeCardFragment } error { code } }  fragment yourCommunityUserFragment on User { displayName login id profileImageURL(width: 300) followers { totalCount } }  fragment yourCommunityGameFragment on Game { name id boxArtURL(width: 200, height: 300) viewersCount }  fragment CommunityCreatorHomeCardFragment on CommunityCreatorHomeCard { type asset { __typename ...yourCommunityUserFragment ...yourCommunityGameFragment } similarity relationshipToChannel isLive error { code } }  fragment creatorHomeCardsFragment on CreatorHomeCard { __typename ...InsightCreatorHomeCardFragment ...StatCreatorHomeCardFragment ...FeatureCreatorHomeCardFragment ...GenericCreatorHomeCardFragment ...StreamSummaryCreatorHomeCardFragment ...ViewerProgressCreatorHomeCardFragment ...ProgressCreatorHomeCardFragment ...CommunityCreatorHomeCardFragment }"
    }
}
