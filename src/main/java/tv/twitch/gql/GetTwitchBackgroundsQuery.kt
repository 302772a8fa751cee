/*
 * Defines the Apollo query that lists the backgrounds provided by the service, each with an asset
 * key and an asset URL. The operation takes no variables, so serializing variables writes nothing.
 * The response adapter builds Data from the listTwitchProvidedBackgrounds array.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetTwitchBackgroundsQuery_ResponseAdapter
import tv.twitch.gql.selections.GetTwitchBackgroundsQuerySelections

/**
 * This is a plain class rather than a data class because it has no properties, so equality is
 * defined by hand below.
 */
class GetTwitchBackgroundsQuery : Query<GetTwitchBackgroundsQuery.Data> {
    /**
     * The list itself may be null, but each element in it is non-null.
     */
    data class Data(
        val listTwitchProvidedBackgrounds: List<ListTwitchProvidedBackground>?
    ) : Query.Data

    data class ListTwitchProvidedBackground(
        val assetkey: String,
        val assetURL: String
    )

    /**
     * Any two instances of exactly this class are equal. A subclass instance is never equal,
     * because the classes are compared directly.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class.java == this::class.java

    /**
     * Every instance returns the same hash, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int = this::class.java.hashCode()

    override fun id(): String = "cb498a71b7491cdae736151a848841492f717451cffee630e777d28dd36fa280"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "GetTwitchBackgrounds"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun adapter(): Adapter<Data> = GetTwitchBackgroundsQuery_ResponseAdapter.Data.obj()

    override fun rootField() = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(
        selections = GetTwitchBackgroundsQuerySelections.__root
    ).build()

    companion object {
        val OPERATION_DOCUMENT: String
            get() = """query GetTwitchBackgrounds { listTwitchProvidedBackgrounds { assetkey assetURL } }"""
    }
}
