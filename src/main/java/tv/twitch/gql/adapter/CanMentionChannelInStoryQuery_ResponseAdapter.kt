/*
 * Converts the JSON response of CanMentionChannelInStoryQuery to and from its model. Data holds an
 * optional CanMentionChannelInStory result, which carries a required Channel, a required isAllowed
 * flag and an optional error code converted by
 * StoryMentionPermissionEligibilityErrorCode_ResponseAdapter. Each fromJson reads the members of
 * its object by name and builds the model once the object is exhausted, while toJson writes the
 * same members in a fixed order.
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
import tv.twitch.gql.CanMentionChannelInStoryQuery
import tv.twitch.gql.type.StoryMentionPermissionEligibilityErrorCode
import tv.twitch.gql.type.adapter.StoryMentionPermissionEligibilityErrorCode_ResponseAdapter

object CanMentionChannelInStoryQuery_ResponseAdapter {
  object Data : Adapter<CanMentionChannelInStoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("canMentionChannelInStory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanMentionChannelInStoryQuery.Data {
      var _canMentionChannelInStory: CanMentionChannelInStoryQuery.CanMentionChannelInStory? = null

      // Members may arrive in any order. Any result from selectName other than 0 ends the loop,
      // leaving _canMentionChannelInStory null if the member never appeared.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _canMentionChannelInStory = CanMentionChannelInStory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CanMentionChannelInStoryQuery.Data(
        canMentionChannelInStory = _canMentionChannelInStory
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanMentionChannelInStoryQuery.Data,
    ) {
      writer.name("canMentionChannelInStory")
      CanMentionChannelInStory.obj().nullable().toJson(writer, customScalarAdapters, value.canMentionChannelInStory)
    }
  }

  object CanMentionChannelInStory : Adapter<CanMentionChannelInStoryQuery.CanMentionChannelInStory> {
    val RESPONSE_NAMES: List<String> = listOf("channel", "isAllowed", "errorCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanMentionChannelInStoryQuery.CanMentionChannelInStory {
      var _channel: CanMentionChannelInStoryQuery.Channel? = null
      var _isAllowed: Boolean? = null
      var _errorCode: StoryMentionPermissionEligibilityErrorCode? = null

      // Each index is the position of its name in RESPONSE_NAMES, so reordering that list without
      // changing these branches would read values into the wrong variables.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel is read without nullable(), so a JSON null here makes the read fail instead of
          // producing null.
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _isAllowed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _errorCode = StoryMentionPermissionEligibilityErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"channel":{"id":"7"},"isAllowed":true} with no errorCode, this yields errorCode =
      // null. A missing channel or isAllowed makes the !! throw NullPointerException.
      return CanMentionChannelInStoryQuery.CanMentionChannelInStory(
        channel = _channel!!,
        isAllowed = _isAllowed!!,
        errorCode = _errorCode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanMentionChannelInStoryQuery.CanMentionChannelInStory,
    ) {
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)

      writer.name("isAllowed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAllowed)

      writer.name("errorCode")
      // errorCode goes through nullable(), so a null value is written as an explicit JSON null
      // rather than skipped.
      StoryMentionPermissionEligibilityErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)
    }
  }

  object Channel : Adapter<CanMentionChannelInStoryQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanMentionChannelInStoryQuery.Channel {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A Channel object without an id fails here with NullPointerException, which also aborts the
      // enclosing CanMentionChannelInStory parse.
      return CanMentionChannelInStoryQuery.Channel(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanMentionChannelInStoryQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
