/*
 * Converts a signup error code between its JSON string and the enum. An unlisted code reads as
 * UNKNOWN__ instead of failing.
 */
package com.amazon.gaming.gql.type.adapter

import com.amazon.gaming.gql.type.SignupForPrimeErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SignupForPrimeErrorCode_ResponseAdapter : Adapter<SignupForPrimeErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignupForPrimeErrorCode =
      SignupForPrimeErrorCode.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupForPrimeErrorCode) {
    // Writes rawValue, the same string that safeValueOf matches on the way in.
    writer.value(value.rawValue)
  }
}
