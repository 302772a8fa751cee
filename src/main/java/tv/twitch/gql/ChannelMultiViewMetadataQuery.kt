/*
 * Looks up the owner id of each chanlet on a user's channel. Variables go out through the
 * variables adapter, and the reply comes back through the response adapter into Data. rootField
 * ties the parse to ChannelMultiViewMetadataQuerySelections, which must cover the same path from
 * user to channel to chanlets to owner.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelMultiViewMetadataQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelMultiViewMetadataQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelMultiViewMetadataQuerySelections

/**
 * Reads the owners of a channel's chanlets, the channels its multi-view offers; a channel with
 * none has no multi-view.
 */
class ChannelMultiViewMetadataQuery(
    val id: String
) : Query<ChannelMultiViewMetadataQuery.Data> {

    override fun id(): String = "a17f2c43256bb5f640c40f7c745f30dff2460cb5316a69e5b47092be749af4f5"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ChannelMultiViewMetadataQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChannelMultiViewMetadataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ChannelMultiViewMetadataQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
                .selections(ChannelMultiViewMetadataQuerySelections.__root)
                .build()

    data class Data(
        val user: User?
    ) : Query.Data

    data class User(
        val channel: Channel?
    )

    /**
     * The list and each entry in it are nullable, and so is each chanlet's owner. Skip null
     * chanlets and null owners before reading Owner.id.
     */
    data class Channel(
        val chanlets: List<Chanlet?>?
    )

    data class Chanlet(
        val owner: Owner?
    )

    data class Owner(
        val id: String
    )

    companion object {
        /**
         * $id is declared as ID, not ID!, so the document does not require it, even though the
         * constructor's id is non-null.
         */
        val OPERATION_DOCUMENT: String
          get() = "query ChannelMultiViewMetadataQuery(\$id: ID) { user(id: \$id) { channel { chanlets { owner { id } } } } }"
    }
}
