/*
 * Defines a GraphQL query that fetches the extensions self-installed on a channel, looked up by
 * ID, along with each one's activation state and basic extension details. The query text, its
 * fixed operation identifier and its name are returned together. The generated variables adapter
 * writes the single id variable. The response adapter reads the reply into the nested nullable
 * data classes, starting from the root field built on the query's selection set.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelExtensionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelExtensionsQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelExtensionsQuerySelections
import tv.twitch.gql.type.ActivationState
import tv.twitch.gql.type.ExtensionState

class ChannelExtensionsQuery(val id: String) : Query<ChannelExtensionsQuery.Data> {
    override fun id(): String = "0bc7dfbea501e981707545d7a792834e881f9fdcbce3b4e5a0df3a4e031a2abb"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ChannelExtensionsQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChannelExtensionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated Data adapter so that the response's data object is parsed into
     * Data.
     */
    override fun adapter(): Adapter<ChannelExtensionsQuery.Data> =
            ChannelExtensionsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(ChannelExtensionsQuerySelections.__root)
            .build()

    data class Data(val channel: Channel?) : Query.Data

    /**
     * Both the list and its elements may be null, while every field below Installation is
     * non-null.
     */
    data class Channel(val selfInstalledExtensions: List<SelfInstalledExtension?>?)

    data class SelfInstalledExtension(val installation: Installation?)

    data class Installation(val activationConfig: ActivationConfig, val extension: Extension)

    data class ActivationConfig(val state: ActivationState)

    data class Extension(val clientID: String, val version: String, val iconURLs: IconURLs, val name: String,
            val state: ExtensionState)

    data class IconURLs(val square100: String)

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query ChannelExtensionsQuery(${'$'}id: ID!) { channel(id: ${'$'}id) { selfInstalledExtensions(isMobile: true) { installation { activationConfig { state } extension { clientID version iconURLs { square100 } name state } } } } }"
    }
}
