/*
 * Writes an UpdateRaidSettingsInput as JSON object members for a GraphQL request, and throws if
 * asked to read one. Every setting is sent only when its Optional is Present. userID, the single
 * required field, is written last and unconditionally. The caller frames the object with its own
 * begin and end calls.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateRaidSettingsInput

object UpdateRaidSettingsInput_InputAdapter : Adapter<UpdateRaidSettingsInput> {
  /**
   * Throws on any call, because this adapter has no reading path for the input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateRaidSettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateRaidSettingsInput,
  ) {
    if (value.isAllowingRaids is Optional.Present) {
      writer.name("isAllowingRaids")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAllowingRaids)
    }

    if (value.minAccountAgeDays is Optional.Present) {
      writer.name("minAccountAgeDays")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minAccountAgeDays)
    }

    // minViewers and maxViewers are written separately, with no check between them. For example,
    // Present(10) for minViewers with maxViewers Absent sends only "minViewers": 10.
    if (value.minViewers is Optional.Present) {
      writer.name("minViewers")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minViewers)
    }

    if (value.maxViewers is Optional.Present) {
      writer.name("maxViewers")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.maxViewers)
    }

    if (value.raidFilterGroups is Optional.Present) {
      writer.name("raidFilterGroups")
      // obj() opens a nested JSON object for the filter groups and lets their adapter write its
      // members inside it. Present(null) writes null instead.
      RaidFilterGroupsInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.raidFilterGroups)
    }

    if (value.incomingRaidsPolicy is Optional.Present) {
      writer.name("incomingRaidsPolicy")
      IncomingRaidsPolicy_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.incomingRaidsPolicy)
    }

    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
