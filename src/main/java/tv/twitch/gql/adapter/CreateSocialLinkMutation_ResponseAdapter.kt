/*
 * Converts the JSON response of the social-link creation mutation to and from its Kotlin model,
 * with one adapter per nesting level: Data reads the createSocialMedia object through
 * CreateSocialMedia, which reads a channel through Channel and an error through a separate type
 * adapter. Each fromJson loops over selectName and keeps the last value seen for each listed
 * field. Channel reads __typename and then rewinds so the fragment adapter can read the same
 * object again, which is why CreateSocialMedia wraps it with obj(true) to buffer the object first.
 * Each toJson writes the fields in the same order they are read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateSocialLinkMutation
import tv.twitch.gql.fragment.SocialMediasFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CreateSocialMediaError
import tv.twitch.gql.type.adapter.CreateSocialMediaError_ResponseAdapter

object CreateSocialLinkMutation_ResponseAdapter {
  object Channel : Adapter<CreateSocialLinkMutation.Channel> {
    /**
     * The position of a name in this list is the index selectName returns, so 0 means __typename.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateSocialLinkMutation.Channel {
      var __typename: String? = null
      // The loop ends when selectName gives an index that is not in the list, which the else
      // branch takes as the end of the fields to read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of the channel object so the fragment adapter reads its fields from
      // the beginning; this needs the buffered reader that obj(true) in CreateSocialMedia
      // supplies.
      reader.rewind()
      val socialMediasFragment =
          SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.fromJson(reader,
          customScalarAdapters)
      // The !! throws if the response had no __typename, since the model requires it.
      return CreateSocialLinkMutation.Channel(
        __typename = __typename!!,
        socialMediasFragment = socialMediasFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateSocialLinkMutation.Channel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its own fields into the same object after __typename, without
      // a field name of its own.
      SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.toJson(writer,
          customScalarAdapters, value.socialMediasFragment)
    }
  }

  object CreateSocialMedia : Adapter<CreateSocialLinkMutation.CreateSocialMedia> {
    private val RESPONSE_NAMES: List<String> = listOf("channel", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateSocialLinkMutation.CreateSocialMedia {
      var channel: CreateSocialLinkMutation.Channel? = null
      var error: CreateSocialMediaError? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the channel object so Channel.fromJson can rewind it, and nullable()
          // turns a JSON null into a null channel.
          0 -> channel =
              Channel.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> error = CreateSocialMediaError_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Both fields stay null when absent, so a response with neither a channel nor an error still
      // yields a result.
      return CreateSocialLinkMutation.CreateSocialMedia(
        channel = channel,
        error = error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateSocialLinkMutation.CreateSocialMedia,
    ) {
      writer.name("channel")
      Channel.obj(true).nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("error")
      CreateSocialMediaError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.error)
    }
  }

  object Data : Adapter<CreateSocialLinkMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("createSocialMedia")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateSocialLinkMutation.Data {
      var createSocialMedia: CreateSocialLinkMutation.CreateSocialMedia? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is enough here because CreateSocialMedia reads its fields once and never
          // rewinds.
          0 -> createSocialMedia =
              CreateSocialMedia.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateSocialLinkMutation.Data(
        createSocialMedia = createSocialMedia
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateSocialLinkMutation.Data,
    ) {
      writer.name("createSocialMedia")
      CreateSocialMedia.obj().nullable().toJson(writer, customScalarAdapters,
          value.createSocialMedia)
    }
  }
}
