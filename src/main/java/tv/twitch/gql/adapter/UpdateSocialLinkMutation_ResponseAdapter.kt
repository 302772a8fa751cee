package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateSocialLinkMutation
import tv.twitch.gql.fragment.SocialMediasFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.UpdateSocialMediaError
import tv.twitch.gql.type.adapter.UpdateSocialMediaError_ResponseAdapter

// @generated

object UpdateSocialLinkMutation_ResponseAdapter {

  object Data : Adapter<UpdateSocialLinkMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateSocialMedia")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSocialLinkMutation.Data {
      var _updateSocialMedia: UpdateSocialLinkMutation.UpdateSocialMedia? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateSocialMedia = Adapters._nullable(Adapters._obj(UpdateSocialMedia,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateSocialLinkMutation.Data(
        updateSocialMedia = _updateSocialMedia
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSocialLinkMutation.Data
    ) {
      writer.name("updateSocialMedia")
      Adapters._nullable(Adapters._obj(UpdateSocialMedia, false)).toJson(writer, customScalarAdapters, value.updateSocialMedia)
    }
  }
  object UpdateSocialMedia : Adapter<UpdateSocialLinkMutation.UpdateSocialMedia> {
    private val RESPONSE_NAMES: List<String> = listOf("channel", "error")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSocialLinkMutation.UpdateSocialMedia {
      var _channel: UpdateSocialLinkMutation.Channel? = null
      var _error: UpdateSocialMediaError? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Adapters._nullable(Adapters._obj(Channel, true)).fromJson(reader,
              customScalarAdapters)
          1 -> _error = Adapters._nullable(UpdateSocialMediaError_ResponseAdapter).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateSocialLinkMutation.UpdateSocialMedia(
        channel = _channel,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSocialLinkMutation.UpdateSocialMedia
    ) {
      writer.name("channel")
      Adapters._nullable(Adapters._obj(Channel, true)).toJson(writer, customScalarAdapters, value.channel)
      writer.name("error")
      Adapters._nullable(UpdateSocialMediaError_ResponseAdapter).toJson(writer, customScalarAdapters, value.error)
    }
  }
  object Channel : Adapter<UpdateSocialLinkMutation.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSocialLinkMutation.Channel {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val socialMediasFragment = SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.fromJson(reader, customScalarAdapters)
      return UpdateSocialLinkMutation.Channel(
        __typename!!,
        socialMediasFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSocialLinkMutation.Channel
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.toJson(writer, customScalarAdapters, value.socialMediasFragment)
    }
  }
}
