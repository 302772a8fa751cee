/*
 * Describes to the Apollo runtime a GraphQL query, with no variables, for the global cheer
 * configuration. The document text, id and name are fixed companion values. rootField ties the
 * selection tree to the schema's Query type, and adapter() supplies the parser that turns the JSON
 * reply into the nested Data classes. Those classes mirror the selection set field for field. With
 * no variables there is no per-instance state, so every instance describes the same request.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GlobalCheerConfigQuery_ResponseAdapter
import tv.twitch.gql.fragment.CheermoteGroupFragment
import tv.twitch.gql.selections.GlobalCheerConfigQuerySelections
import tv.twitch.gql.type.CheermoteType

class GlobalCheerConfigQuery : Query<GlobalCheerConfigQuery.Data> {
    /**
     * Equality checks only the runtime class, so any two instances are equal, because there are no
     * fields to compare; hashCode below returns the class's hash to keep the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == GlobalCheerConfigQuery::class
    }

    override fun hashCode(): Int {
        return GlobalCheerConfigQuery::class.hashCode()
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GlobalCheerConfigQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
        .selections(selections = GlobalCheerConfigQuerySelections.__root)
        .build()

    /**
     * Left empty because the document declares no variables, so nothing needs writing.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    companion object {
        const val OPERATION_ID: String =
            "a33df42c2cde936ddd957592ac9467efd6d7078af0a1e89788041fecd47096b2"

        const val OPERATION_NAME: String = "GlobalCheerConfigQuery"

        /**
         * The text carries both fragment definitions because CheermoteGroupFragment itself spreads
         * CheermoteFragment, and the server must see every fragment the query references. The
         * groups field is aliased to globalCheerGroups, which is the name CheerConfig uses for it.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GlobalCheerConfigQuery { cheerConfig { displayConfig { backgrounds colors { bits color } order scales types { animation extension } } globalCheerGroups: groups { __typename ...CheermoteGroupFragment } } }  fragment CheermoteFragment on Cheermote { id prefix type tiers { bits canShowInBitsCard } campaign { id bitsTotal bitsUsed minimumBitsAmount brandImageURL brandName userLimit thresholds { matchedPercent minimumBits } self { bitsUsed canBeSponsored } } }  fragment CheermoteGroupFragment on CheermoteGroup { nodes { __typename ...CheermoteFragment } templateURL }"
    }

    data class Data(val cheerConfig: CheerConfig) : Query.Data

    data class CheerConfig(
        val displayConfig: DisplayConfig,
        val globalCheerGroups: List<GlobalCheerGroup>
    )

    /**
     * Each list matches one field of displayConfig. The order list is typed as CheermoteType
     * values, while the others stay plain strings or small pairs.
     */
    data class DisplayConfig(
        val backgrounds: List<String>,
        val colors: List<Color>,
        val order: List<CheermoteType>,
        val scales: List<String>,
        val types: List<Type>
    )

    /**
     * __typename is kept beside the fragment data because the selection asks for it next to the
     * fragment spread.
     */
    data class GlobalCheerGroup(
        val __typename: String,
        val cheermoteGroupFragment: CheermoteGroupFragment
    )

    data class Color(
        val bits: Int,
        val color: String
    )

    data class Type(
        val animation: String,
        val extension: String
    )
}
