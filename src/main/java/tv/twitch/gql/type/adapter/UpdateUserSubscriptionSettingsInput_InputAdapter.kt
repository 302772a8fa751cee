/*
 * Serializes an UpdateUserSubscriptionSettingsInput into GraphQL request JSON and rejects reading.
 * All five fields are nullable booleans wrapped in Optional, and none is required. An input with
 * every field Absent therefore writes nothing between the braces the caller adds, giving {}.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.UpdateUserSubscriptionSettingsInput

public object UpdateUserSubscriptionSettingsInput_InputAdapter : Adapter<UpdateUserSubscriptionSettingsInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSubscriptionSettingsInput {
    // Always throws IllegalStateException; the adapter works only in the write direction.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserSubscriptionSettingsInput,
  ) {
    // Each block checks for Optional.Present before writing, so Present(true), Present(false) and
    // Present(null) are all written under their name, while Absent is skipped.
    if (value.giftsInFollowedChannelsOnly is Optional.Present) {
      writer.name("giftsInFollowedChannelsOnly")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.giftsInFollowedChannelsOnly)
    }
    if (value.isBadgeModifierHidden is Optional.Present) {
      writer.name("isBadgeModifierHidden")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isBadgeModifierHidden)
    }
    if (value.isFounderBadgesHidden is Optional.Present) {
      writer.name("isFounderBadgesHidden")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isFounderBadgesHidden)
    }
    if (value.isGiftCountHidden is Optional.Present) {
      writer.name("isGiftCountHidden")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isGiftCountHidden)
    }
    // This is the last optional field, and the order of these blocks fixes the key order in the
    // output.
    if (value.isSubscriptionStatusHidden is Optional.Present) {
      writer.name("isSubscriptionStatusHidden")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isSubscriptionStatusHidden)
    }
  }
}
