/*
 * Writes a GDPRUserPreferencesInput, which holds per-purpose and special-feature consent statuses,
 * into a JSON object for a GraphQL request. The two status lists and the consent flag are always
 * written, and the consent screen and language are added only when set. Reading this type from
 * JSON throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.GDPRUserPreferencesInput

object GDPRUserPreferencesInput_InputAdapter : Adapter<GDPRUserPreferencesInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GDPRUserPreferencesInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GDPRUserPreferencesInput,
  ) {
    writer.name("purposeStatus")
    // obj() wraps each PurposeOrFeatureConsentStatusInput in its own JSON object and list() writes
    // them as an array, so an empty list sends [] rather than leaving the key out.
    PurposeOrFeatureConsentStatusInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.purposeStatus)

    writer.name("specialFeatureOptInStatus")
    PurposeOrFeatureConsentStatusInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.specialFeatureOptInStatus)

    writer.name("hasUserSetPurposeConsent")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSetPurposeConsent)

    if (value.consentScreen is Optional.Present) {
      writer.name("consentScreen")
      // consentScreen is an enum written through its response adapter, and nullable() lets
      // Present(null) send a JSON null.
      ConsentScreen_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.consentScreen)
    }

    if (value.language is Optional.Present) {
      writer.name("language")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.language)
    }
  }
}
