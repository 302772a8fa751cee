/*
 * Converts the JSON response of CanShareChannelClipInStoryQuery to and from its model. Data holds
 * an optional CanShareChannelClipInStory result, which needs a Channel with an id and an isAllowed
 * flag. The result may also carry an error code handled by
 * StoryClipPermissionEligibilityErrorCode_ResponseAdapter. Reading walks Data, then the result,
 * then Channel, matching members by name. Writing emits the same members in a fixed order and
 * always includes errorCode, even when it is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CanShareChannelClipInStoryQuery
import tv.twitch.gql.type.StoryClipPermissionEligibilityErrorCode
import tv.twitch.gql.type.adapter.StoryClipPermissionEligibilityErrorCode_ResponseAdapter

object CanShareChannelClipInStoryQuery_ResponseAdapter {
  object Data : Adapter<CanShareChannelClipInStoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("canShareChannelClipInStory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanShareChannelClipInStoryQuery.Data {
      var _canShareChannelClipInStory: CanShareChannelClipInStoryQuery.CanShareChannelClipInStory? = null

      // The loop consumes members until selectName reports none from RESPONSE_NAMES. An absent
      // canShareChannelClipInStory member therefore yields Data with a null result, not an error.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _canShareChannelClipInStory = CanShareChannelClipInStory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CanShareChannelClipInStoryQuery.Data(
        canShareChannelClipInStory = _canShareChannelClipInStory
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanShareChannelClipInStoryQuery.Data,
    ) {
      writer.name("canShareChannelClipInStory")
      CanShareChannelClipInStory.obj().nullable().toJson(writer, customScalarAdapters, value.canShareChannelClipInStory)
    }
  }

  object CanShareChannelClipInStory : Adapter<CanShareChannelClipInStoryQuery.CanShareChannelClipInStory> {
    val RESPONSE_NAMES: List<String> = listOf("channel", "isAllowed", "errorCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanShareChannelClipInStoryQuery.CanShareChannelClipInStory {
      var _channel: CanShareChannelClipInStoryQuery.Channel? = null
      var _isAllowed: Boolean? = null
      var _errorCode: StoryClipPermissionEligibilityErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the nullable result above, channel is not wrapped in nullable(), so a JSON null
          // for it fails the read.
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _isAllowed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // errorCode is optional: an absent member and a JSON null both leave _errorCode null.
          2 -> _errorCode = StoryClipPermissionEligibilityErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // channel and isAllowed must both have appeared. A response such as {"isAllowed":false} with
      // no channel throws NullPointerException at the !!.
      return CanShareChannelClipInStoryQuery.CanShareChannelClipInStory(
        channel = _channel!!,
        isAllowed = _isAllowed!!,
        errorCode = _errorCode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanShareChannelClipInStoryQuery.CanShareChannelClipInStory,
    ) {
      writer.name("channel")
      // Channel.obj() wraps the Channel adapter so the id is written inside its own nested JSON
      // object.
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)

      writer.name("isAllowed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAllowed)

      writer.name("errorCode")
      StoryClipPermissionEligibilityErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)
    }
  }

  object Channel : Adapter<CanShareChannelClipInStoryQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanShareChannelClipInStoryQuery.Channel {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so a Channel object without it throws NullPointerException here.
      return CanShareChannelClipInStoryQuery.Channel(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanShareChannelClipInStoryQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
