package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSessionQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * A session with its id, host, guests and self. id, host and guests are required, while self may
 * be absent or null.
 */
object `GuestStarSessionQuery_ResponseAdapter$GuestStarSession` : Adapter<GuestStarSessionQuery.GuestStarSession> {
    private val RESPONSE_NAMES = listOf("id", "host", "guests", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.GuestStarSession {
      var _id: String? = null
      var _host: GuestStarSessionQuery.Host? = null
      var _guests: List<GuestStarSessionQuery.Guest>? = null
      var _self: GuestStarSessionQuery.Self? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _host = `GuestStarSessionQuery_ResponseAdapter$Host`.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array of guest objects. An empty array yields an empty list, but a
          // null element or a null array fails, since neither is wrapped in nullable().
          2 -> _guests = `GuestStarSessionQuery_ResponseAdapter$Guest`.obj().list().fromJson(reader, customScalarAdapters)
          // self is both nullable and buffered. A null yields null, and an object is held in
          // memory so its adapter can rewind over it.
          3 -> _self = `GuestStarSessionQuery_ResponseAdapter$Self`.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GuestStarSessionQuery.GuestStarSession(
        id = _id!!,
        host = _host!!,
        guests = _guests!!,
        self = _self
      )
    }

    /**
     * Writes the same keys and wrappers that fromJson reads, so the result parses back into an
     * equal shape.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.GuestStarSession) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("host")
      `GuestStarSessionQuery_ResponseAdapter$Host`.obj().toJson(writer, customScalarAdapters, value.host)
      writer.name("guests")
      `GuestStarSessionQuery_ResponseAdapter$Guest`.obj().list().toJson(writer, customScalarAdapters, value.guests)
      writer.name("self")
      `GuestStarSessionQuery_ResponseAdapter$Self`.obj(true).nullable().toJson(writer, customScalarAdapters, value.self)
    }
}
