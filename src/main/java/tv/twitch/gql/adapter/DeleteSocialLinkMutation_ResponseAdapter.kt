/*
 * Converts the social-link deletion mutation response between JSON and DeleteSocialLinkMutation
 * models. Parsing runs from Data to DeleteSocialMedia to Channel, and each adapter reads one named
 * field and passes the nested object to the next. Channel is the only step that reads its object
 * twice: first for __typename, then again from the start for the SocialMediasFragment fields,
 * which is why its adapter is built with obj(true). Writing follows the same chain and puts the
 * fragment's fields next to __typename in one JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteSocialLinkMutation
import tv.twitch.gql.fragment.SocialMediasFragmentImpl_ResponseAdapter

object DeleteSocialLinkMutation_ResponseAdapter {
  object Data : Adapter<DeleteSocialLinkMutation.Data> {
    private val RESPONSE_NAMES = listOf("deleteSocialMedia")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteSocialLinkMutation.Data {
      var _deleteSocialMedia: DeleteSocialLinkMutation.DeleteSocialMedia? = null

      // The loop runs until selectName returns anything other than 0, so deleteSocialMedia stays
      // null when it is absent.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deleteSocialMedia = DeleteSocialMedia.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteSocialLinkMutation.Data(
        deleteSocialMedia = _deleteSocialMedia
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteSocialLinkMutation.Data
    ) {
      writer.name("deleteSocialMedia")
      DeleteSocialMedia.obj().nullable().toJson(writer, customScalarAdapters,
          value.deleteSocialMedia)
    }
  }

  object DeleteSocialMedia : Adapter<DeleteSocialLinkMutation.DeleteSocialMedia> {
    private val RESPONSE_NAMES = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteSocialLinkMutation.DeleteSocialMedia {
      var _channel: DeleteSocialLinkMutation.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole channel object. The reader.rewind() in Channel.fromJson
          // relies on this buffer to read the object a second time.
          0 -> _channel = Channel.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteSocialLinkMutation.DeleteSocialMedia(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteSocialLinkMutation.DeleteSocialMedia
    ) {
      writer.name("channel")
      Channel.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.channel)
    }
  }

  object Channel : Adapter<DeleteSocialLinkMutation.Channel> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteSocialLinkMutation.Channel {
      var _typename: kotlin.String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      // The fragment adapter reads from the start of the same object and picks out its own fields.
      // So __typename and the fragment data come from one JSON object, with no nested key for the
      // fragment.
      val _socialMediasFragment = SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.fromJson(reader, customScalarAdapters)

      // This throws NullPointerException if the response lacked __typename. The bare !! also
      // smart-casts _typename to a non-null String for the constructor.
      _typename!!
      return DeleteSocialLinkMutation.Channel(
        __typename = _typename,
        socialMediasFragment = _socialMediasFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteSocialLinkMutation.Channel
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // There is no writer.name call here because the fragment adapter writes its fields directly
      // into the channel object, which already holds __typename.
      SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.toJson(writer, customScalarAdapters, value.socialMediasFragment)
    }
  }
}
