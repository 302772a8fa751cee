/*
 * Describes a GraphQL query with no variables that asks for the signed-in user's id and that
 * user's list of drop campaigns, where the campaign fields are read through a shared fragment. The
 * Apollo runtime takes the text from document() together with id() and name() to send the request.
 * Because no variables exist, serializeVariables writes nothing. It then parses the JSON reply
 * with adapter() into the nested Data, CurrentUser and DropCampaign objects, and rootField()
 * supplies the compiled selection tree for that same shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserDropAvailableCampaignsQuery_ResponseAdapter
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.selections.UserDropAvailableCampaignsQuerySelections

class UserDropAvailableCampaignsQuery : Query<UserDropAvailableCampaignsQuery.Data> {
    companion object {
        /**
         * The getter returns one fixed literal on each access. The query spreads
         * DropCampaignModelFragment by name, so the fragment's definition has to stay in the same
         * string, or the document would reference a fragment it never defines.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query UserDropAvailableCampaignsQuery { currentUser { id dropCampaigns { __typename ...DropCampaignModelFragment } } }  fragment DropCampaignModelFragment on DropCampaign { id name game { id name boxArtURL(width: 285, height: 380) } owner { name } imageURL accountLinkURL detailsURL startAt endAt status self { isAccountConnected } }"
    }

    /**
     * The query holds no variables, so any two instances compare equal. hashCode is keyed on the
     * class alone to stay consistent with that.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == UserDropAvailableCampaignsQuery::class

    override fun hashCode(): Int = UserDropAvailableCampaignsQuery::class.hashCode()

    /**
     * Fixed string, identical for every instance, since nothing in this query varies.
     */
    override fun id(): String = "2acd52078307f389d584a9d90bb67927e247360cf47f0ae04cec57067a46e4e2"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserDropAvailableCampaignsQuery"

    /**
     * Intentionally empty: the operation declares no variables, so nothing is written to the
     * request's variables object.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
    }

    /**
     * obj() wraps the generated response adapter so it reads a whole JSON object into Data.
     */
    override fun adapter(): Adapter<Data> =
        UserDropAvailableCampaignsQuery_ResponseAdapter.Data.obj()

    /**
     * The root is named "data" and typed as the schema's Query type. Below it hangs the selection
     * tree that mirrors the fields in OPERATION_DOCUMENT.
     */
    override fun rootField(): CompiledField =
        CompiledField
            .Builder(
                name = "data",
                type = tv.twitch.gql.type.Query.type,
            ).selections(UserDropAvailableCampaignsQuerySelections.__root)
            .build()

    /**
     * currentUser is nullable, and hashCode maps null to 0, so a Data with no user always hashes
     * to 0.
     */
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
     * A null dropCampaigns differs from an empty list in both equals and hashCode. Null
     * contributes 0, while an empty List hashes to 1 under the List contract.
     */
    class CurrentUser(
        val id: String,
        val dropCampaigns: List<DropCampaign>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentUser) return false

            if (id != other.id) return false
            if (dropCampaigns != other.dropCampaigns) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // Standard 31-multiplier combination; for example, id hash 5 and null campaigns give
            // 31*5+0 = 155.
            result = 31 * result + (dropCampaigns?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String =
            "CurrentUser(id=$id, dropCampaigns=$dropCampaigns)"
    }

    /**
     * Only __typename is read directly; all campaign fields (name, game, dates, status and so on)
     * sit inside the fragment object.
     */
    class DropCampaign(
        val __typename: String,
        val dropCampaignModelFragment: DropCampaignModelFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DropCampaign) return false

            if (__typename != other.__typename) return false
            if (dropCampaignModelFragment != other.dropCampaignModelFragment) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + dropCampaignModelFragment.hashCode()

            return result
        }

        override fun toString(): String =
            "DropCampaign(__typename=$__typename, dropCampaignModelFragment=$dropCampaignModelFragment)"
    }
}
