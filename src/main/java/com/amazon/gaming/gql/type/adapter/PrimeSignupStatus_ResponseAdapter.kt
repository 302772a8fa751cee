/*
 * Converts a PrimeSignupStatus between its JSON string and the enum. An unlisted string reads as
 * UNKNOWN__.
 */
package com.amazon.gaming.gql.type.adapter

import com.amazon.gaming.gql.type.PrimeSignupStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PrimeSignupStatus_ResponseAdapter : Adapter<PrimeSignupStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PrimeSignupStatus =
      PrimeSignupStatus.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PrimeSignupStatus) {
    // Writes rawValue, the same string that safeValueOf matches on the way in.
    writer.value(value.rawValue)
  }
}
