/*
 * Converts the JSON response of ProfileFromChannelIdQuery to and from its Kotlin model objects
 * using Apollo adapters. Data reads the top-level user and activeStreamResponse fields and passes
 * each one to its nested adapter. User, ChannelMetadata and ActiveStreamResponse first read their
 * own named fields. They then rewind the reader so that fragment adapters can read the same JSON
 * object again from its start. That rewind only works because each nested object is read through
 * obj(true), which buffers it. Writing mirrors reading: each adapter writes its own fields, then
 * lets its fragment adapters append their fields to the same JSON object.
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

import tv.twitch.gql.ProfileFromChannelIdQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelProfileMetadataFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "PrivatePropertyName", "USELESS_CAST",
    "RedundantExplicitType", "RedundantNullableReturnType", "CAST_NEVER_SUCCEEDS", "UNUSED_VARIABLE")
object ProfileFromChannelIdQuery_ResponseAdapter {
  object Data : Adapter<ProfileFromChannelIdQuery.Data> {
    /**
     * selectName returns an index into this list, so the order of these names must match the when
     * branches below.
     */
    private val RESPONSE_NAMES = listOf("user", "activeStreamResponse")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromChannelIdQuery.Data {
      var user: ProfileFromChannelIdQuery.User? = null
      var activeStreamResponse: ProfileFromChannelIdQuery.ActiveStreamResponse? = null

      // Names are read until selectName returns something other than 0 or 1, which ends the loop;
      // a field absent from the response leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object so User.fromJson can rewind it, and nullable() turns
          // a JSON null into a null user.
          0 -> user =
              User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> activeStreamResponse =
              ActiveStreamResponse.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProfileFromChannelIdQuery.Data(
          user = user,
          activeStreamResponse = activeStreamResponse
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProfileFromChannelIdQuery.Data
    ) {
      // Only the field contents are written here; the enclosing object braces come from whichever
      // adapter wraps this one.
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("activeStreamResponse")
      ActiveStreamResponse.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.activeStreamResponse)
    }
  }

  object User : Adapter<ProfileFromChannelIdQuery.User> {
    private val RESPONSE_NAMES = listOf("__typename", "channelMetadata", "primaryColorHex")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromChannelIdQuery.User {
      var __typename: String? = null
      var channelMetadata: ProfileFromChannelIdQuery.ChannelMetadata? = null
      var primaryColorHex: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename goes through the non-null StringAdapter, while primaryColorHex goes through
          // NullableStringAdapter and accepts null.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> channelMetadata =
              ChannelMetadata.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding to the start of the buffered user object lets the fragment adapter read its own
      // fields from the same JSON, including fields already consumed by the loop above.
      reader.rewind()
      val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader,
          customScalarAdapters)

      return ProfileFromChannelIdQuery.User(
        __typename = __typename!!,
        channelMetadata = channelMetadata,
        primaryColorHex = primaryColorHex,
        channelModelFragment = channelModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProfileFromChannelIdQuery.User
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("channelMetadata")
      ChannelMetadata.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.channelMetadata)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      // The fragment writes its fields straight into the same user object after primaryColorHex,
      // with no field name of its own.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer,
          customScalarAdapters, value.channelModelFragment)
    }
  }

  object ChannelMetadata : Adapter<ProfileFromChannelIdQuery.ChannelMetadata> {
    /**
     * Only __typename is read directly; every other field of this object is left to the profile
     * metadata fragment adapter.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromChannelIdQuery.ChannelMetadata {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind relies on User having read channelMetadata through obj(true), which buffers
      // the object.
      reader.rewind()
      val channelProfileMetadataFragment =
          ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.fromJson(reader,
          customScalarAdapters)

      return ProfileFromChannelIdQuery.ChannelMetadata(
        __typename = __typename!!,
        channelProfileMetadataFragment = channelProfileMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProfileFromChannelIdQuery.ChannelMetadata
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.toJson(writer,
          customScalarAdapters, value.channelProfileMetadataFragment)
    }
  }

  object ActiveStreamResponse : Adapter<ProfileFromChannelIdQuery.ActiveStreamResponse> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProfileFromChannelIdQuery.ActiveStreamResponse {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // The first fragment reads from the start of the buffered object and leaves the reader
      // wherever it stops.
      val activeStreamResponseModelFragment =
          ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.fromJson(reader,
          customScalarAdapters)

      // Each fragment expects to start at the beginning of the object, so the reader is rewound
      // again; without this step the ad properties fragment would continue from where the previous
      // fragment stopped.
      reader.rewind()
      val adPropertiesFragment =
          AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(reader,
          customScalarAdapters)

      return ProfileFromChannelIdQuery.ActiveStreamResponse(
        __typename = __typename!!,
        activeStreamResponseModelFragment = activeStreamResponseModelFragment,
        adPropertiesFragment = adPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProfileFromChannelIdQuery.ActiveStreamResponse
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Both fragments write into one JSON object, one after the other, so any field they share is
      // written twice.
      ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.toJson(writer,
          customScalarAdapters, value.activeStreamResponseModelFragment)
      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer,
          customScalarAdapters, value.adPropertiesFragment)
    }
  }
}
