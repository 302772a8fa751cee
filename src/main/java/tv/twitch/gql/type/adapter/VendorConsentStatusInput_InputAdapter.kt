/*
 * Writes VendorConsentStatusInput as two required enum fields. Each field is serialized by its own
 * enum adapter as a rawValue string. fromJson always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VendorConsentStatusInput

object VendorConsentStatusInput_InputAdapter : Adapter<VendorConsentStatusInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VendorConsentStatusInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * VendorName_ResponseAdapter, defined alongside, writes the name field.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VendorConsentStatusInput) {
    writer.name("consentStatus")
    ConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentStatus)
    writer.name("name")
    VendorName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
