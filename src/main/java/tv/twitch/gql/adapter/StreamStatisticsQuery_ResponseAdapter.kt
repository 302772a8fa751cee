/*
 * Parses and writes the response data of StreamStatisticsQuery as a tree of nested adapters. Data
 * holds an optional user, and User holds optional followers and stream objects. Followers holds a
 * count, and Stream holds a creation time and a viewer count. Each parent reads its child objects
 * through obj() and nullable(), and every leaf value is read through a nullable adapter, so any
 * field may be missing or JSON null. The Time scalar's adapter is looked up in the
 * customScalarAdapters passed in on each call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamStatisticsQuery
import tv.twitch.gql.type.Time

object StreamStatisticsQuery_ResponseAdapter {
  object Data : Adapter<StreamStatisticsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamStatisticsQuery.Data {
      var _user: StreamStatisticsQuery.User? = null

      // Unlisted keys are skipped, and any result other than 0 ends the loop, leaving _user null
      // when the key is absent.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamStatisticsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamStatisticsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<StreamStatisticsQuery.User> {
    /**
     * followers maps to index 0 and stream to index 1 in the when below. The list order and the
     * branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("followers", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamStatisticsQuery.User {
      var _followers: StreamStatisticsQuery.Followers? = null
      var _stream: StreamStatisticsQuery.Stream? = null

      // Keys may arrive in any order. For example, {"stream": {...}, "followers": null} sets
      // _stream through index 1 and leaves _followers null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamStatisticsQuery.User(
        followers = _followers,
        stream = _stream
      )
    }

    /**
     * Both keys are always written, and a null value becomes JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamStatisticsQuery.User) {
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Followers : Adapter<StreamStatisticsQuery.Followers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamStatisticsQuery.Followers {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter turns JSON null into null, so a missing count does not fail the
          // parse.
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamStatisticsQuery.Followers(
        totalCount = _totalCount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamStatisticsQuery.Followers) {
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  object Stream : Adapter<StreamStatisticsQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("createdAt", "viewersCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamStatisticsQuery.Stream {
      var _createdAt: String? = null
      var _viewersCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter registered for the Time scalar is looked up in customScalarAdapters and
          // read as a String. nullable() lets createdAt be JSON null.
          0 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          1 -> _viewersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamStatisticsQuery.Stream(
        createdAt = _createdAt,
        viewersCount = _viewersCount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamStatisticsQuery.Stream) {
      writer.name("createdAt")
      // createdAt is written through the same registry lookup that fromJson uses.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("viewersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }
}
