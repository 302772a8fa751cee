/*
 * Describes a GraphQL query that fetches one drop campaign, chosen by the id variable, for the
 * signed-in user, along with its time-based, event-based and manual-trigger drops. The campaign,
 * each drop kind and each drop's benefit edges are read through named fragments. The runtime sends
 * document(), id() and name(), writes the id variable through the generated variables adapter, and
 * parses the reply with adapter() into Data, CurrentUser, DropCampaign and the three drop
 * wrappers. Two query instances are equal exactly when their id strings are equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserDropCampaignQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserDropCampaignQuery_VariablesAdapter
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.fragment.EventBasedDropModelFragment
import tv.twitch.gql.fragment.ManualTriggerDropModelFragment
import tv.twitch.gql.fragment.TimeBasedDropModelFragment
import tv.twitch.gql.selections.UserDropCampaignQuerySelections

/**
 * Sent as the $id variable, declared ID! in the document, so it is non-null.
 */
class UserDropCampaignQuery(
    val id: String,
) : Query<UserDropCampaignQuery.Data> {
    companion object {
        /**
         * Contains the query plus five fragment definitions. DropBenefitEdgeFragment is defined
         * once and spread by all three drop fragments, so removing it or renaming it would break
         * every drop kind at once. Every fragment spread in the string needs its definition
         * present in the same string.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query UserDropCampaignQuery(\$id: ID!) { currentUser { id dropCampaign(id: \$id) { __typename ...DropCampaignModelFragment timeBasedDrops { __typename ...TimeBasedDropModelFragment } eventBasedDrops { __typename ...EventBasedDropModelFragment } manualTriggerBasedDrops { __typename ...ManualTriggerDropModelFragment } } } }  fragment DropCampaignModelFragment on DropCampaign { id name game { id name boxArtURL(width: 285, height: 380) } owner { name } imageURL accountLinkURL detailsURL startAt endAt status self { isAccountConnected } }  fragment DropBenefitEdgeFragment on DropBenefitEdge { benefit { id game { name } imageAssetURL name entitlementLimit } entitlementLimit }  fragment TimeBasedDropModelFragment on TimeBasedDrop { id name requiredMinutesWatched startAt endAt preconditionDrops { id } benefitEdges { __typename ...DropBenefitEdgeFragment } }  fragment EventBasedDropModelFragment on EventBasedDrop { id name claimDurationSeconds startAt endAt missionName missionDescription benefitEdges { __typename ...DropBenefitEdgeFragment } }  fragment ManualTriggerDropModelFragment on ManualTriggerBasedDrop { id name claimDurationSeconds startAt endAt benefitEdges { __typename ...DropBenefitEdgeFragment } }"
    }

    /**
     * Constant whatever id holds, because the campaign id travels separately in the variables, not
     * in the operation text.
     */
    override fun id(): String = "0ba320d6cbb588abc48e8291613901e72e05bb0667f0da58b875a52e6d6869d9"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserDropCampaignQuery"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Passes this query itself so the variables adapter can read the id property and write it
        // as the "id" variable.
        UserDropCampaignQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> =
        UserDropCampaignQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField
            .Builder(
                name = "data",
                type = tv.twitch.gql.type.Query.type,
            ).selections(UserDropCampaignQuerySelections.__root)
            .build()

    /**
     * Equality looks only at id, so two instances built with the same campaign id are
     * interchangeable. hashCode below uses the same single field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDropCampaignQuery) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String =
        "UserDropCampaignQuery(id=$id)"

    class Data(
        val currentUser: CurrentUser?,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (currentUser != other.currentUser) return false

            return true
        }

        override fun hashCode(): Int {
            val result = currentUser?.hashCode() ?: 0

            return result
        }

        override fun toString(): String =
            "Data(currentUser=$currentUser)"
    }

    /**
     * dropCampaign is nullable, so the reply can carry a user with no matching campaign; a null
     * campaign adds 0 to hashCode.
     */
    class CurrentUser(
        val id: String,
        val dropCampaign: DropCampaign?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentUser) return false

            if (id != other.id) return false
            if (dropCampaign != other.dropCampaign) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (dropCampaign?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String =
            "CurrentUser(id=$id, dropCampaign=$dropCampaign)"
    }

    /**
     * The three drop lists are nullable and independent of one another. The campaign-wide fields
     * come from dropCampaignModelFragment, not from this class's own properties. equals requires
     * all five properties to match.
     */
    class DropCampaign(
        val __typename: String,
        val timeBasedDrops: List<TimeBasedDrop>?,
        val eventBasedDrops: List<EventBasedDrop>?,
        val manualTriggerBasedDrops: List<ManualTriggerBasedDrop>?,
        val dropCampaignModelFragment: DropCampaignModelFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DropCampaign) return false

            if (__typename != other.__typename) return false
            if (timeBasedDrops != other.timeBasedDrops) return false
            if (eventBasedDrops != other.eventBasedDrops) return false
            if (manualTriggerBasedDrops != other.manualTriggerBasedDrops) return false
            if (dropCampaignModelFragment != other.dropCampaignModelFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            // Fields are folded in a fixed order, so reordering these lines changes every hash.
            // For example, with all three lists null the result is 31^3*h = 29791*h after the null
            // terms, then 923521*h plus the fragment's hash, where h is the typename hash; Int
            // arithmetic wraps on overflow.
            result = 31 * result + (timeBasedDrops?.hashCode() ?: 0)
            result = 31 * result + (eventBasedDrops?.hashCode() ?: 0)
            result = 31 * result + (manualTriggerBasedDrops?.hashCode() ?: 0)
            result = 31 * result + dropCampaignModelFragment.hashCode()

            return result
        }

        override fun toString(): String =
            "DropCampaign(__typename=$__typename, " +
                "timeBasedDrops=$timeBasedDrops, eventBasedDrops=$eventBasedDrops, manualTriggerBasedDrops=$manualTriggerBasedDrops, " +
                "dropCampaignModelFragment=$dropCampaignModelFragment)"
    }

    /**
     * Thin wrapper: the drop's id, required minutes, dates, preconditions and benefit edges all
     * live in timeBasedDropModelFragment.
     */
    class TimeBasedDrop(
        val __typename: String,
        val timeBasedDropModelFragment: TimeBasedDropModelFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeBasedDrop) return false

            if (__typename != other.__typename) return false
            if (timeBasedDropModelFragment != other.timeBasedDropModelFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + timeBasedDropModelFragment.hashCode()

            return result
        }

        override fun toString(): String =
            "TimeBasedDrop(__typename=$__typename, timeBasedDropModelFragment=$timeBasedDropModelFragment)"
    }

    /**
     * Same wrapper pattern; claim duration, mission name and description come from
     * eventBasedDropModelFragment.
     */
    class EventBasedDrop(
        val __typename: String,
        val eventBasedDropModelFragment: EventBasedDropModelFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventBasedDrop) return false

            if (__typename != other.__typename) return false
            if (eventBasedDropModelFragment != other.eventBasedDropModelFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + eventBasedDropModelFragment.hashCode()

            return result
        }

        override fun toString(): String =
            "EventBasedDrop(__typename=$__typename, eventBasedDropModelFragment=$eventBasedDropModelFragment)"
    }

    /**
     * The property is named manualTriggerDropModelFragment, matching the fragment type rather than
     * this class's name. Its claim duration, dates and benefit edges come from that fragment.
     */
    class ManualTriggerBasedDrop(
        val __typename: String,
        val manualTriggerDropModelFragment: ManualTriggerDropModelFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualTriggerBasedDrop) return false

            if (__typename != other.__typename) return false
            if (manualTriggerDropModelFragment != other.manualTriggerDropModelFragment) return false

            return true
        }

        /**
         * Combines typename and fragment hashes with the same multiplier as the other wrappers, so
         * equal objects always produce equal hashes.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + manualTriggerDropModelFragment.hashCode()

            return result
        }

        override fun toString(): String =
            "ManualTriggerBasedDrop(__typename=$__typename, manualTriggerDropModelFragment=$manualTriggerDropModelFragment)"
    }
}
