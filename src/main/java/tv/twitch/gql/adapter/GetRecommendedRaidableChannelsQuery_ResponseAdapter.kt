/*
 * Maps the GetRecommendedRaidableChannelsQuery response between JSON and Kotlin. Data holds an
 * optional user, User holds a required id and an optional list of hostRecommendations, and each
 * recommendation holds an optional stream. Stream reads __typename from a buffered object,
 * rewinds, and lets the StreamModelWithFreeformTagsFragment adapter parse the same fields. toJson
 * follows the same path and writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetRecommendedRaidableChannelsQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter

object GetRecommendedRaidableChannelsQuery_ResponseAdapter {
  object Data : Adapter<GetRecommendedRaidableChannelsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecommendedRaidableChannelsQuery.Data {
      var _user: GetRecommendedRaidableChannelsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or missing user gives Data(user = null).
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetRecommendedRaidableChannelsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecommendedRaidableChannelsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<GetRecommendedRaidableChannelsQuery.User> {
    /**
     * The position of each name in this list is the index the when below matches on: 0 for id, 1
     * for hostRecommendations.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "hostRecommendations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecommendedRaidableChannelsQuery.User {
      var _id: String? = null
      var _hostRecommendations: List<GetRecommendedRaidableChannelsQuery.HostRecommendation>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // With obj().list().nullable(), the whole list may be null, but each element is read as
          // a non-null object. For example, [{"stream":null}] gives one HostRecommendation whose
          // stream is null.
          1 -> _hostRecommendations = HostRecommendation.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required and throws here when absent. hostRecommendations stays null when the field
      // was missing or null, and an empty array gives an empty list.
      return GetRecommendedRaidableChannelsQuery.User(
        id = _id!!,
        hostRecommendations = _hostRecommendations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecommendedRaidableChannelsQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("hostRecommendations")
      // A null list is written as JSON null, and a list is written as an array of objects in its
      // existing order.
      HostRecommendation.obj().list().nullable().toJson(writer, customScalarAdapters, value.hostRecommendations)
    }
  }

  object HostRecommendation : Adapter<GetRecommendedRaidableChannelsQuery.HostRecommendation> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecommendedRaidableChannelsQuery.HostRecommendation {
      var _stream: GetRecommendedRaidableChannelsQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each stream object so that Stream.fromJson can rewind it for the
          // fragment adapter.
          0 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetRecommendedRaidableChannelsQuery.HostRecommendation(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecommendedRaidableChannelsQuery.HostRecommendation,
    ) {
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<GetRecommendedRaidableChannelsQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecommendedRaidableChannelsQuery.Stream {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered stream object, so the fragment reads every field, not
      // only those after __typename.
      reader.rewind()
      // The fragment parse runs for every stream, whatever its typename.
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // A stream object without __typename throws here, after its fragment has already been read.
      return GetRecommendedRaidableChannelsQuery.Stream(
        __typename = ___typename!!,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecommendedRaidableChannelsQuery.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the stream object after __typename, matching
      // the shape that fromJson reads.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }
}
