/*
 * Maps the channel-name profile query's response between JSON and models. Data reads two optional
 * top-level objects, user and activeStreamResponse, and buffers each with obj(true). Their
 * adapters read their own fields, call reader.rewind() and read the same object again through
 * shared fragment adapters. User, ChannelMetadata and ActiveStreamResponse keep __typename and
 * attach the fragment models they parse. On output, the fragment fields are written into the same
 * JSON object after the object's own fields.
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
import tv.twitch.gql.ProfileFromChannelNameQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragmentImpl_ResponseAdapter

object ProfileFromChannelNameQuery_ResponseAdapter {
  object Data : Adapter<ProfileFromChannelNameQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user", "activeStreamResponse")

    /**
     * Both fields are nullable, so either may be missing or null and Data is still built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelNameQuery.Data {
      var _user: ProfileFromChannelNameQuery.User? = null
      var _activeStreamResponse: ProfileFromChannelNameQuery.ActiveStreamResponse? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed because User.fromJson rewinds the reader after its loop, and that
          // rewind works on this buffered copy of the user object.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _activeStreamResponse = ActiveStreamResponse.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileFromChannelNameQuery.Data(
        user = _user,
        activeStreamResponse = _activeStreamResponse
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelNameQuery.Data) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("activeStreamResponse")
      ActiveStreamResponse.obj(true).nullable().toJson(writer, customScalarAdapters, value.activeStreamResponse)
    }
  }

  object User : Adapter<ProfileFromChannelNameQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "channelMetadata", "primaryColorHex")

    /**
     * primaryColorHex goes through NullableStringAdapter, so a null or missing value stays null.
     * Only __typename is asserted later.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelNameQuery.User {
      var ___typename: String? = null
      var _channelMetadata: ProfileFromChannelNameQuery.ChannelMetadata? = null
      var _primaryColorHex: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // channelMetadata is buffered too, because ChannelMetadata.fromJson also rewinds to read
          // its fragment.
          1 -> _channelMetadata = ChannelMetadata.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of this user object, so the channel-model fragment adapter sees every
      // key again, including those the loop above has already consumed.
      reader.rewind()
      // The fragment model is not optional: it is parsed for every user, whatever __typename
      // holds.
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileFromChannelNameQuery.User(
        __typename = ___typename!!,
        channelMetadata = _channelMetadata,
        primaryColorHex = _primaryColorHex,
        channelModelFragment = _channelModelFragment
      )
    }

    /**
     * The fragment's fields are added to the same object after primaryColorHex, under no key of
     * their own, mirroring how they were read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelNameQuery.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("channelMetadata")
      ChannelMetadata.obj(true).nullable().toJson(writer, customScalarAdapters, value.channelMetadata)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }

  object ChannelMetadata : Adapter<ProfileFromChannelNameQuery.ChannelMetadata> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelNameQuery.ChannelMetadata {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the profile-metadata fragment reads the object from its first key, after the
      // __typename loop has reached the end.
      reader.rewind()
      val _channelProfileMetadataFragment = ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.fromJson(reader, customScalarAdapters)

      return ProfileFromChannelNameQuery.ChannelMetadata(
        __typename = ___typename!!,
        channelProfileMetadataFragment = _channelProfileMetadataFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelNameQuery.ChannelMetadata) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.toJson(writer, customScalarAdapters, value.channelProfileMetadataFragment)
    }
  }

  object ActiveStreamResponse : Adapter<ProfileFromChannelNameQuery.ActiveStreamResponse> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelNameQuery.ActiveStreamResponse {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first rewind lets the stream-model fragment read the buffered object from its start.
      reader.rewind()
      val _activeStreamResponseModelFragment = ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the previous fragment adapter read to the end of the
      // object; without it the ad-properties fragment would see no fields. The order is: the
      // __typename loop, a rewind, the stream-model fragment, a rewind, the ad-properties
      // fragment. That makes three passes over one buffered object.
      reader.rewind()
      val _adPropertiesFragment = AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(reader, customScalarAdapters)

      return ProfileFromChannelNameQuery.ActiveStreamResponse(
        __typename = ___typename!!,
        activeStreamResponseModelFragment = _activeStreamResponseModelFragment,
        adPropertiesFragment = _adPropertiesFragment
      )
    }

    /**
     * Writes __typename and then both fragments' fields in turn into the same object, in the same
     * order as they were parsed.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelNameQuery.ActiveStreamResponse) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.toJson(writer, customScalarAdapters, value.activeStreamResponseModelFragment)

      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer, customScalarAdapters, value.adPropertiesFragment)
    }
  }
}
