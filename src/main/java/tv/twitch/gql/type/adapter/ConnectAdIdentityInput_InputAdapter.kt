/*
 * Writes a ConnectAdIdentityInput as GraphQL input JSON, holding an optional nested mobile object
 * and a required targetDeviceID. fromJson always throws because the type is input only.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ConnectAdIdentityInput

object ConnectAdIdentityInput_InputAdapter : Adapter<ConnectAdIdentityInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConnectAdIdentityInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConnectAdIdentityInput) {
    // mobile is written only when it is Present. obj() wraps the
    // MobileAdIdentityInput_InputAdapter output in braces, and nullable() lets Present(null) write
    // null.
    if (value.mobile is Optional.Present) {
      writer.name("mobile")
      MobileAdIdentityInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.mobile)
    }
    // targetDeviceID has no Optional check, so it is always written, after mobile.
    writer.name("targetDeviceID")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetDeviceID)
  }
}
