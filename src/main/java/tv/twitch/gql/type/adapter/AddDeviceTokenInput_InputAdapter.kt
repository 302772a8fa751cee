/*
 * Serializes an AddDeviceTokenInput into the fields of an open JSON object and refuses to parse
 * one. deviceToken and platform are the only required fields and are always written; the other six
 * are written only when Present. Two of the optional fields are lists of strings, so their adapter
 * is built from StringAdapter with list(), then nullable() and present().
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AddDeviceTokenInput

public object AddDeviceTokenInput_InputAdapter : Adapter<AddDeviceTokenInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddDeviceTokenInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddDeviceTokenInput,
  ) {
    if (value.appBuild is Optional.Present) {
      writer.name("appBuild")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.appBuild)
    }

    if (value.deviceID is Optional.Present) {
      writer.name("deviceID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceID)
    }

    if (value.deviceName is Optional.Present) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceName)
    }

    // deviceToken sits between optional fields but has no Present check, so its key is written on
    // every call whatever comes before it.
    writer.name("deviceToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceToken)

    if (value.notificationCapabilitiesTypes is Optional.Present) {
      writer.name("notificationCapabilitiesTypes")
      // The layering reads inside out: list() writes a JSON array of non-null strings, nullable()
      // lets the whole list be null, and present() unwraps the Optional. A Present empty list is
      // written as an empty array, not omitted.
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.notificationCapabilitiesTypes)
    }

    if (value.onsiteCapabilitiesTypes is Optional.Present) {
      writer.name("onsiteCapabilitiesTypes")
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.onsiteCapabilitiesTypes)
    }

    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)

    if (value.userID is Optional.Present) {
      writer.name("userID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userID)
    }
  }
}
