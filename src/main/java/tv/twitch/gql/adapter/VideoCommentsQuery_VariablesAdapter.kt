/*
 * Serializes the variables of VideoCommentsQuery to JSON for sending, and refuses to read them
 * back. vodId is always written as a plain string. after and contentOffsetSeconds are written only
 * when they are Optional.Present, so an absent value leaves its key out of the object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VideoCommentsQuery
import tv.twitch.gql.type.Cursor

object VideoCommentsQuery_VariablesAdapter : Adapter<VideoCommentsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery {
        // Variables only travel outward in a request, so reading them from JSON always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery) {
        writer.name("vodId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.vodId)

        // Absent drops the key entirely, while Present(null) still writes the key with a JSON
        // null, so the server sees two different cases.
        if (value.after is Optional.Present) {
            writer.name("after")
            Adapters._present(
                Adapters._nullable(
                    customScalarAdapters.responseAdapterFor<String>(Cursor.type)
                )
            ).toJson(writer, customScalarAdapters, value.after as Optional.Present<String?>)
        }
        if (value.contentOffsetSeconds is Optional.Present) {
            writer.name("contentOffsetSeconds")
            Adapters._present(
                Adapters.NullableIntAdapter
            ).toJson(writer, customScalarAdapters, value.contentOffsetSeconds as Optional.Present<Int?>)
        }
    }
}
