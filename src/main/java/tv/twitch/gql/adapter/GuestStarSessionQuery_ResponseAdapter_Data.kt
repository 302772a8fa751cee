package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSessionQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * Root of the query response. All three top-level fields are nullable, so none is forced with !!.
 * A missing key gives null rather than an error.
 */
object `GuestStarSessionQuery_ResponseAdapter$Data` : Adapter<GuestStarSessionQuery.Data> {
    private val RESPONSE_NAMES = listOf("currentUser", "user", "guestStarSession")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Data {
      var _currentUser: GuestStarSessionQuery.CurrentUser? = null
      var _user: GuestStarSessionQuery.User? = null
      var _guestStarSession: GuestStarSessionQuery.GuestStarSession? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole currentUser object so that its adapter can rewind the
          // reader and read it a second time for the fragment.
          0 -> _currentUser = `GuestStarSessionQuery_ResponseAdapter$CurrentUser`.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _user = `GuestStarSessionQuery_ResponseAdapter$User`.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _guestStarSession = `GuestStarSessionQuery_ResponseAdapter$GuestStarSession`.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GuestStarSessionQuery.Data(
        currentUser = _currentUser,
        user = _user,
        guestStarSession = _guestStarSession
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order. Reading does not depend on that order, because
     * selectName matches keys by name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Data) {
      writer.name("currentUser")
      `GuestStarSessionQuery_ResponseAdapter$CurrentUser`.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentUser)
      writer.name("user")
      `GuestStarSessionQuery_ResponseAdapter$User`.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("guestStarSession")
      `GuestStarSessionQuery_ResponseAdapter$GuestStarSession`.obj().nullable().toJson(writer, customScalarAdapters, value.guestStarSession)
    }
}
