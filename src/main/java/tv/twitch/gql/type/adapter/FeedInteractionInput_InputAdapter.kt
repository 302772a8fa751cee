/*
 * Turns a FeedInteractionInput into the fields of a GraphQL input object, in a fixed order.
 * interactionID and feedInteractionType are written first on every call. The optional timestamp
 * and sessionSequenceNumber follow, then one nested input per kind of feed action, each handed to
 * its own input adapter and written only when Present. The code writes every Present nested input
 * regardless of feedInteractionType.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedInteractionInput
import tv.twitch.gql.type.Time

object FeedInteractionInput_InputAdapter : Adapter<FeedInteractionInput> {
  /**
   * Reading is refused because this type is only sent in requests, never decoded from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedInteractionInput = throw IllegalStateException("Input type used in output position")

  /**
   * The caller must already have opened the enclosing JSON object, because this method writes only
   * name/value pairs. The output order follows the order of the checks below.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedInteractionInput,
  ) {
    writer.name("interactionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.interactionID)
    writer.name("feedInteractionType")
    // The interaction type is an enum written by its enum adapter. The property is not Optional,
    // so it is sent on every call.
    FeedInteractionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.feedInteractionType)
    if (value.timestamp is Optional.Present) {
      writer.name("timestamp")
      // timestamp is a custom Time scalar. Its adapter is looked up in customScalarAdapters at
      // call time with the value typed as String, then wrapped to allow null and to unwrap
      // Present.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.timestamp)
    }

    if (value.sessionSequenceNumber is Optional.Present) {
      writer.name("sessionSequenceNumber")
      // sessionSequenceNumber is written as a JSON number or null. No range check is made, so any
      // Int, including zero or negatives, passes through.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.sessionSequenceNumber)
    }

    // Every action input from here on follows one pattern: skip it when Absent, otherwise write
    // the key and let obj() open and close a nested object for that input's own fields. For
    // example, a value with only feedLikeInput Present among these yields interactionID,
    // feedInteractionType and feedLikeInput, plus timestamp or sessionSequenceNumber if those are
    // Present.
    if (value.feedLikeInput is Optional.Present) {
      writer.name("feedLikeInput")
      FeedLikeInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedLikeInput)
    }

    if (value.feedUnlikeInput is Optional.Present) {
      writer.name("feedUnlikeInput")
      FeedUnlikeInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedUnlikeInput)
    }

    if (value.feedDislikeInput is Optional.Present) {
      writer.name("feedDislikeInput")
      FeedDislikeInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedDislikeInput)
    }

    if (value.feedUndislikeInput is Optional.Present) {
      writer.name("feedUndislikeInput")
      FeedUndislikeInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedUndislikeInput)
    }

    if (value.feedImpressionInput is Optional.Present) {
      writer.name("feedImpressionInput")
      // Impression and completion are separate inputs, so both can be Present in one value, and
      // both are then written.
      FeedImpressionInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedImpressionInput)
    }

    if (value.feedCompletionInput is Optional.Present) {
      writer.name("feedCompletionInput")
      FeedCompletionInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedCompletionInput)
    }

    if (value.feedFollowInput is Optional.Present) {
      writer.name("feedFollowInput")
      FeedFollowInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedFollowInput)
    }

    if (value.feedUnfollowInput is Optional.Present) {
      writer.name("feedUnfollowInput")
      FeedUnfollowInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedUnfollowInput)
    }

    if (value.feedEnableNotificationInput is Optional.Present) {
      writer.name("feedEnableNotificationInput")
      FeedEnableNotificationInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedEnableNotificationInput)
    }

    if (value.feedDisableNotificationInput is Optional.Present) {
      writer.name("feedDisableNotificationInput")
      FeedDisableNotificationInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedDisableNotificationInput)
    }

    if (value.feedBlockInput is Optional.Present) {
      writer.name("feedBlockInput")
      FeedBlockInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedBlockInput)
    }

    if (value.feedReportInput is Optional.Present) {
      writer.name("feedReportInput")
      FeedReportInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedReportInput)
    }

    if (value.feedNotInterestedInput is Optional.Present) {
      writer.name("feedNotInterestedInput")
      FeedNotInterestedInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedNotInterestedInput)
    }

    if (value.feedNavLivestreamInput is Optional.Present) {
      writer.name("feedNavLivestreamInput")
      FeedNavLivestreamInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedNavLivestreamInput)
    }

    if (value.feedNavChannelInput is Optional.Present) {
      writer.name("feedNavChannelInput")
      FeedNavChannelInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedNavChannelInput)
    }

    if (value.feedPauseInput is Optional.Present) {
      writer.name("feedPauseInput")
      FeedPauseInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedPauseInput)
    }

    if (value.feedUnpauseInput is Optional.Present) {
      writer.name("feedUnpauseInput")
      FeedUnpauseInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedUnpauseInput)
    }

    if (value.feedWatchInput is Optional.Present) {
      writer.name("feedWatchInput")
      FeedWatchInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedWatchInput)
    }

    if (value.feedShareInput is Optional.Present) {
      writer.name("feedShareInput")
      FeedShareInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedShareInput)
    }

    // feedSwitchLocationInput is the last key. A field added to FeedInteractionInput needs a
    // matching branch here, or it is never serialized.
    if (value.feedSwitchLocationInput is Optional.Present) {
      writer.name("feedSwitchLocationInput")
      FeedSwitchLocationInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedSwitchLocationInput)
    }
  }
}
