/*
 * Converts a SignupForPrimeStatus between its JSON string and the enum through safeValueOf and
 * rawValue.
 */
package com.amazon.gaming.gql.type.adapter

import com.amazon.gaming.gql.type.SignupForPrimeStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SignupForPrimeStatus_ResponseAdapter : Adapter<SignupForPrimeStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignupForPrimeStatus =
      SignupForPrimeStatus.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupForPrimeStatus) {
    // Writes rawValue as a plain JSON string.
    writer.value(value.rawValue)
  }
}
