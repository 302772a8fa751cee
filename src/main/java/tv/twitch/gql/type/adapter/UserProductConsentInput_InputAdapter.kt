/*
 * Writes UserProductConsentInput for sending. consentType and status go through their enum
 * adapters as rawValue strings, and version is written as a plain string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UserProductConsentInput

object UserProductConsentInput_InputAdapter : Adapter<UserProductConsentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProductConsentInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * All three fields are required and written in the order consentType, status, version, inside an
   * object the caller has already opened.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProductConsentInput) {
    writer.name("consentType")
    ProductConsentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.consentType)
    writer.name("status")
    ProductConsentStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("version")
    StringAdapter.toJson(writer, customScalarAdapters, value.version)
  }
}
