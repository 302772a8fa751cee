/*
 * Reads a VoteInPollErrorCode from its JSON string via safeValueOf and writes one back as its
 * rawValue string; the adapter keeps no state of its own.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VoteInPollErrorCode

object VoteInPollErrorCode_ResponseAdapter : Adapter<VoteInPollErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VoteInPollErrorCode {
    // If nextString yields null, !! throws a NullPointerException.
    val rawValue = reader.nextString()!!
    return VoteInPollErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VoteInPollErrorCode) {
    writer.value(value.rawValue)
  }
}
