/*
 * Serializes a MobileAdIdentityInput into request variables, writing its five fields as required
 * keys in the order listed; reading one back is rejected. toJson writes only keys and values, not
 * the enclosing object braces, which come from an obj() wrapper, the same way this adapter nests
 * the deviceInfo object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.MobileAdIdentityInput

object MobileAdIdentityInput_InputAdapter : Adapter<MobileAdIdentityInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileAdIdentityInput {
    // Input types only travel from client to server, so any attempt to parse one from a response
    // fails immediately.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MobileAdIdentityInput,
  ) {
    writer.name("deviceInfo")
    MobileDeviceInfo_InputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)

    writer.name("lmt")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.lmt)

    writer.name("mAID")
    StringAdapter.toJson(writer, customScalarAdapters, value.mAID)

    writer.name("platform")
    AdPlatform_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)

    writer.name("userAgent")
    StringAdapter.toJson(writer, customScalarAdapters, value.userAgent)
  }
}
