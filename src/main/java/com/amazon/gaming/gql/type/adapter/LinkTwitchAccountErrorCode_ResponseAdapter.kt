/*
 * Converts a link error code between its JSON string and the enum. Reading goes through
 * safeValueOf, so an unlisted code becomes UNKNOWN__ instead of failing.
 */
package com.amazon.gaming.gql.type.adapter

import com.amazon.gaming.gql.type.LinkTwitchAccountErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LinkTwitchAccountErrorCode_ResponseAdapter : Adapter<LinkTwitchAccountErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkTwitchAccountErrorCode =
      LinkTwitchAccountErrorCode.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinkTwitchAccountErrorCode) {
    // Writes rawValue, so UNKNOWN__ goes out as the literal string UNKNOWN__.
    writer.value(value.rawValue)
  }
}
