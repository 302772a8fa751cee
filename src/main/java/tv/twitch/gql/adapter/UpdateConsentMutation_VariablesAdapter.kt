/*
 * Writes the variables of UpdateConsentMutation to JSON in a fixed order: userId, privacyLawName,
 * the vendorStatus list, optional GDPR preferences, includeTcfFields, optional DMA preferences and
 * includeDmaFields. The required fields are always emitted. The two preference objects are emitted
 * only when their Optional is Present, so an Absent value leaves the key out entirely. Decoding
 * variables is refused with IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UpdateConsentMutation
import tv.twitch.gql.type.adapter.DMAUserPreferencesInput_InputAdapter
import tv.twitch.gql.type.adapter.GDPRUserPreferencesInput_InputAdapter
import tv.twitch.gql.type.adapter.PrivacyLawName_ResponseAdapter
import tv.twitch.gql.type.adapter.VendorConsentStatusInput_InputAdapter

object UpdateConsentMutation_VariablesAdapter : Adapter<UpdateConsentMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateConsentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateConsentMutation) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("privacyLawName")
    PrivacyLawName_ResponseAdapter.toJson(writer, customScalarAdapters, value.privacyLawName)
    writer.name("vendorStatus")
    // list() writes a JSON array and obj() wraps each element in its own object, so an empty list
    // becomes [].
    VendorConsentStatusInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.vendorStatus)
    // Absent skips both the name and the value. Present(null) still writes the key with a JSON
    // null, because nullable() sits inside present().
    if (value.gdprUserPreferences is Optional.Present) {
      writer.name("gdprUserPreferences")
      GDPRUserPreferencesInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.gdprUserPreferences)
    }
    writer.name("includeTcfFields")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeTcfFields)
    // This uses the same Present check as the GDPR preferences, so a caller must wrap the value in
    // Optional.Present for the key to be sent.
    if (value.dmaUserPreferences is Optional.Present) {
      writer.name("dmaUserPreferences")
      DMAUserPreferencesInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dmaUserPreferences)
    }
    writer.name("includeDmaFields")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeDmaFields)
  }
}
