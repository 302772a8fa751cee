package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSessionQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * One guest slot. All six fields are required: a missing key throws a NullPointerException at
 * construction. audio and video must also be objects, because neither is wrapped in nullable().
 */
object `GuestStarSessionQuery_ResponseAdapter$Guest` : Adapter<GuestStarSessionQuery.Guest> {
    private val RESPONSE_NAMES = listOf("id", "participantID", "isSlotLive", "user", "audio", "video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Guest {
      var _id: String? = null
      var _participantID: String? = null
      var _isSlotLive: Boolean? = null
      var _user: GuestStarSessionQuery.User1? = null
      var _audio: GuestStarSessionQuery.Audio? = null
      var _video: GuestStarSessionQuery.Video? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _participantID = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isSlotLive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // user is buffered with obj(true), which lets its adapter rewind over the object. The
          // other nested objects are read in a single pass.
          3 -> _user = `GuestStarSessionQuery_ResponseAdapter$User1`.obj(true).fromJson(reader, customScalarAdapters)
          4 -> _audio = `GuestStarSessionQuery_ResponseAdapter$Audio`.obj().fromJson(reader, customScalarAdapters)
          5 -> _video = `GuestStarSessionQuery_ResponseAdapter$Video`.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fields may arrive in any order. Construction happens only after the whole object has been
      // consumed.
      return GuestStarSessionQuery.Guest(
        id = _id!!,
        participantID = _participantID!!,
        isSlotLive = _isSlotLive!!,
        user = _user!!,
        audio = _audio!!,
        video = _video!!
      )
    }

    /**
     * Uses the same wrappers as fromJson, so output written here can be read back by it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Guest) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("participantID")
      StringAdapter.toJson(writer, customScalarAdapters, value.participantID)
      writer.name("isSlotLive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSlotLive)
      writer.name("user")
      `GuestStarSessionQuery_ResponseAdapter$User1`.obj(true).toJson(writer, customScalarAdapters, value.user)
      writer.name("audio")
      `GuestStarSessionQuery_ResponseAdapter$Audio`.obj().toJson(writer, customScalarAdapters, value.audio)
      writer.name("video")
      `GuestStarSessionQuery_ResponseAdapter$Video`.obj().toJson(writer, customScalarAdapters, value.video)
    }
}
