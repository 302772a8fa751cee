/*
 * Writes a MobileDeviceInfo as the make, model, os and osVersion string fields of a GraphQL input
 * object; parsing is not supported and throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MobileDeviceInfo

object MobileDeviceInfo_InputAdapter : Adapter<MobileDeviceInfo> {
  /**
   * Input types are only ever sent, so any attempt to decode one from a response fails with
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileDeviceInfo {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MobileDeviceInfo,
  ) {
    // Each field name is written immediately before its value because JsonWriter pairs a value
    // with the most recent name; the surrounding object braces are the caller's job.
    writer.name("make")
    StringAdapter.toJson(writer, customScalarAdapters, value.make)
    writer.name("model")
    StringAdapter.toJson(writer, customScalarAdapters, value.model)
    writer.name("os")
    StringAdapter.toJson(writer, customScalarAdapters, value.os)
    writer.name("osVersion")
    StringAdapter.toJson(writer, customScalarAdapters, value.osVersion)
  }
}
