/*
 * Parses and rewrites ChannelVodsQuery responses through Data, then an optional User, then an
 * optional Videos object whose contents are handed to the shared VideoConnectionFragment adapter.
 * Videos reads the same JSON object twice: once for its __typename, and again after a rewind for
 * the fragment fields. For that reason User wraps it with obj(true), which buffers the object.
 * toJson mirrors this by writing __typename and then letting the fragment adapter add its own
 * fields to the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelVodsQuery
import tv.twitch.gql.fragment.VideoConnectionFragment
import tv.twitch.gql.fragment.VideoConnectionFragmentImpl_ResponseAdapter

object ChannelVodsQuery_ResponseAdapter {
  object Data : Adapter<ChannelVodsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVodsQuery.Data {
      var _user: ChannelVodsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelVodsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVodsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelVodsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("videos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVodsQuery.User {
      var _videos: ChannelVodsQuery.Videos? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The buffered form is required here because Videos.fromJson calls reader.rewind() to
          // read the same object a second time.
          0 -> _videos = Videos.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelVodsQuery.User(
        videos = _videos
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVodsQuery.User,
    ) {
      writer.name("videos")
      Videos.obj(true).nullable().toJson(writer, customScalarAdapters, value.videos)
    }
  }

  object Videos : Adapter<ChannelVodsQuery.Videos> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVodsQuery.Videos {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered videos object, so the fragment adapter sees every
      // field, including those the loop above skipped or already consumed.
      reader.rewind()
      val _videoConnectionFragment = VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: a videos object without it throws at !! even after the fragment
      // has parsed.
      return ChannelVodsQuery.Videos(
        __typename = ___typename!!,
        videoConnectionFragment = _videoConnectionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVodsQuery.Videos,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No writer.name call comes before this one, so the fragment writes its fields directly into
      // the current videos object, next to __typename.
      VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.toJson(writer, customScalarAdapters, value.videoConnectionFragment)
    }
  }
}
