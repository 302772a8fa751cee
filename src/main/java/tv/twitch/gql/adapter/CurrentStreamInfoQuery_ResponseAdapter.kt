/*
 * Reads and writes the CurrentStreamInfoQuery response as a chain of nested adapters: Data leads
 * to currentUser, currentUser to stream, and stream to its id and an optional archiveVideo. Each
 * fromJson matches field names by their index in RESPONSE_NAMES, so order does not matter, and
 * builds the model when the object ends. Each toJson writes the fields back in a fixed order. An
 * absent or null object anywhere along the chain becomes a null model, while the ids inside an
 * object that is present are required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentStreamInfoQuery

object CurrentStreamInfoQuery_ResponseAdapter {
  object Data : Adapter<CurrentStreamInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentStreamInfoQuery.Data {
      var _currentUser: CurrentStreamInfoQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing currentUser key leaves the initial null, just as an explicit JSON null does.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentStreamInfoQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentStreamInfoQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<CurrentStreamInfoQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentStreamInfoQuery.CurrentUser {
      var _stream: CurrentStreamInfoQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Stream.fromJson runs only for a JSON object; {"stream":null} yields a null stream.
          0 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentStreamInfoQuery.CurrentUser(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentStreamInfoQuery.CurrentUser,
    ) {
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<CurrentStreamInfoQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("id", "archiveVideo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentStreamInfoQuery.Stream {
      var _id: String? = null
      var _archiveVideo: CurrentStreamInfoQuery.ArchiveVideo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _archiveVideo = ArchiveVideo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"archiveVideo":null,"id":"s1"} the loop sets _archiveVideo to null, then sets _id,
      // then ends, giving Stream(id = "s1", archiveVideo = null); without "id" the !! throws.
      return CurrentStreamInfoQuery.Stream(
        id = _id!!,
        archiveVideo = _archiveVideo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentStreamInfoQuery.Stream,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("archiveVideo")
      // A null archiveVideo is written as "archiveVideo":null, so a round trip keeps the key.
      ArchiveVideo.obj().nullable().toJson(writer, customScalarAdapters, value.archiveVideo)
    }
  }

  object ArchiveVideo : Adapter<CurrentStreamInfoQuery.ArchiveVideo> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentStreamInfoQuery.ArchiveVideo {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An archiveVideo object that lacks "id" fails the parse here.
      return CurrentStreamInfoQuery.ArchiveVideo(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentStreamInfoQuery.ArchiveVideo,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
