/*
 * Converts the JSON response of ProfileFromClipIdQuery into its Data model and back, with one
 * adapter object for each nested selection. Data holds a clip, the clip holds a broadcaster and an
 * active stream response, and the broadcaster holds channel metadata. Each fromJson reads its
 * named fields in a loop. Adapters for types that carry fragments then rewind the reader so that
 * each fragment adapter rereads the same object. Each toJson writes the same fields in the same
 * order, then lets each fragment adapter add its own fields to the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ProfileFromClipIdQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelProfileMetadataFragmentImpl_ResponseAdapter

object ProfileFromClipIdQuery_ResponseAdapter {
  object Data : Adapter<ProfileFromClipIdQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromClipIdQuery.Data {
      // Stays null when the response has no clip key, so Data is then built with a null clip.
      var _clip: ProfileFromClipIdQuery.Clip? = null
      loop@ while (true) {
        // Each pass matches one key against RESPONSE_NAMES by index, and any result without a
        // branch ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) reads the clip object in one pass without buffering, which is enough
          // because the Clip adapter never rewinds; nullable() turns a JSON null into a null clip.
          0 -> _clip = Clip.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ProfileFromClipIdQuery.Data(_clip)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFromClipIdQuery.Data,
    ) {
      // The key is written even when clip is null, so the output always has a clip field, holding
      // a JSON null in that case.
      writer.name("clip")
      Clip.obj(false).nullable()
          .toJson(writer, customScalarAdapters, value.clip)
    }

    private val RESPONSE_NAMES: List<String> = listOf("clip")
  }

  object Clip : Adapter<ProfileFromClipIdQuery.Clip> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromClipIdQuery.Clip {
      var broadcaster: ProfileFromClipIdQuery.Broadcaster? = null
      var activeStreamResponse: ProfileFromClipIdQuery.ActiveStreamResponse? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the broadcaster object so the Broadcaster adapter can rewind and
          // reread it for its fragment.
          0 -> broadcaster = Broadcaster.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          // Buffered for the same reason, because ActiveStreamResponse rewinds twice to read two
          // fragments.
          1 -> activeStreamResponse = ActiveStreamResponse.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ProfileFromClipIdQuery.Clip(broadcaster,
          activeStreamResponse)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFromClipIdQuery.Clip,
    ) {
      writer.name("broadcaster")
      Broadcaster.obj(true).nullable()
          .toJson(writer, customScalarAdapters, value.broadcaster)
      writer.name("activeStreamResponse")
      ActiveStreamResponse.obj(true).nullable()
          .toJson(writer, customScalarAdapters, value.activeStreamResponse)
    }

    /**
     * The list order sets the indexes that fromJson matches, with 0 for broadcaster and 1 for
     * activeStreamResponse, so reordering it without changing the when branches would swap the
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("broadcaster", "activeStreamResponse")
  }

  object Broadcaster : Adapter<ProfileFromClipIdQuery.Broadcaster> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromClipIdQuery.Broadcaster {
      var __typename: String? = null
      var channelMetadata: ProfileFromClipIdQuery.ChannelMetadata? = null
      var primaryColorHex: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> channelMetadata = ChannelMetadata.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          // primaryColorHex may be null, unlike __typename, which is read with the non-null
          // StringAdapter.
          2 -> primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return reader.run {
        // Moves back to the start of the buffered object so the fragment adapter can read its own
        // fields from it, including keys this loop did not handle.
        rewind()
        val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(this,
            customScalarAdapters)
        // The !! throws a NullPointerException when the object had no __typename key, so that key
        // is required for a broadcaster.
        ProfileFromClipIdQuery.Broadcaster(__typename!!,
            channelMetadata, primaryColorHex, channelModelFragment)
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFromClipIdQuery.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,
          value.__typename)
      writer.name("channelMetadata")
      ChannelMetadata.obj(true).nullable()
          .toJson(writer, customScalarAdapters, value.channelMetadata)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.primaryColorHex)
      // No name is written here, because the fragment adapter adds its fields straight into the
      // broadcaster object after primaryColorHex.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters,
          value.channelModelFragment)
    }

    /**
     * Indexes 0, 1 and 2 match the three when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "channelMetadata",
        "primaryColorHex")
  }

  object ChannelMetadata : Adapter<ProfileFromClipIdQuery.ChannelMetadata> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromClipIdQuery.ChannelMetadata {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return reader.run {
        // Rewinds so that the profile metadata fragment rereads the whole object, which works only
        // because Broadcaster reads this object through obj(true).
        rewind()
        val channelProfileMetadataFragment =
            ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.fromJson(this,
            customScalarAdapters)
        ProfileFromClipIdQuery.ChannelMetadata(__typename!!,
            channelProfileMetadataFragment)
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFromClipIdQuery.ChannelMetadata,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,
          value.__typename)
      ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.toJson(writer, customScalarAdapters,
          value.channelProfileMetadataFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  object ActiveStreamResponse : Adapter<ProfileFromClipIdQuery.ActiveStreamResponse> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromClipIdQuery.ActiveStreamResponse {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return reader.run {
        // First rewind, for the stream model fragment.
        rewind()
        val activeStreamResponseModelFragment =
            ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.fromJson(this,
            customScalarAdapters)
        // A second rewind is needed because, after the first fragment has read, the reader is no
        // longer at the object's start; without it the ad properties fragment would begin where
        // the first one stopped.
        rewind()
        val adPropertiesFragment =
            AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(this,
            customScalarAdapters)
        ProfileFromClipIdQuery.ActiveStreamResponse(__typename!!,
            activeStreamResponseModelFragment, adPropertiesFragment)
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProfileFromClipIdQuery.ActiveStreamResponse,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,
          value.__typename)
      ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.toJson(writer, customScalarAdapters,
          value.activeStreamResponseModelFragment)
      // Written after the stream model fragment, in the same order that fromJson reads the two
      // fragments.
      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer, customScalarAdapters,
          value.adPropertiesFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
