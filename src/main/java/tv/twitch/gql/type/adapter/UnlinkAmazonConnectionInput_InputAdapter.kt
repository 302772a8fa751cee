/*
 * Writes an UnlinkAmazonConnectionInput whose only field, userID, is an optional nullable string;
 * reading always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UnlinkAmazonConnectionInput

object UnlinkAmazonConnectionInput_InputAdapter : Adapter<UnlinkAmazonConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkAmazonConnectionInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkAmazonConnectionInput) {
    // With userID Absent, nothing is written and the enclosing object stays empty. Present(null)
    // writes "userID": null, and Present("x") writes "userID": "x".
    if (value.userID is Optional.Present) {
      writer.name("userID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userID)
    }
  }
}
