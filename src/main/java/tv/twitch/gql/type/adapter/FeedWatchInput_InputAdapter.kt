/*
 * Serializes a FeedWatchInput, a report of how long an item was watched and why, into the fields
 * of a JSON object the caller has already opened. Five required fields are always written in a
 * fixed order, followed by three optional integers that are emitted only when set. Reading this
 * type from JSON is not supported and throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedWatchInput

object FeedWatchInput_InputAdapter : Adapter<FeedWatchInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedWatchInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeedWatchInput,
  ) {
    writer.name("itemType")
    FeedItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.itemType)

    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)

    writer.name("impressionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.impressionID)

    writer.name("totalSecondsWatched")
    // totalSecondsWatched is a non-null Int written as a JSON number, so a watch of 90 seconds
    // sends totalSecondsWatched: 90.
    IntAdapter.toJson(writer, customScalarAdapters, value.totalSecondsWatched)

    writer.name("interactionReason")
    WatchInteractionReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.interactionReason)

    // Each optional count is skipped when it is Optional.Absent; Optional.Present(null) still
    // writes the key with a JSON null, for example muteDurationSeconds: null.
    if (value.muteDurationSeconds is Optional.Present) {
      writer.name("muteDurationSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.muteDurationSeconds)
    }

    if (value.secondsSinceLastWatch is Optional.Present) {
      writer.name("secondsSinceLastWatch")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.secondsSinceLastWatch)
    }

    if (value.clipOffset is Optional.Present) {
      writer.name("clipOffset")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.clipOffset)
    }
  }
}
