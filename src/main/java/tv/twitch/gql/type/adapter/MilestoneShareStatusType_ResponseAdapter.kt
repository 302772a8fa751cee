/*
 * Maps MilestoneShareStatusType values to the raw strings used in GraphQL JSON and back, writing
 * value.rawValue out and resolving incoming text through safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MilestoneShareStatusType

object MilestoneShareStatusType_ResponseAdapter : Adapter<MilestoneShareStatusType> {
  /**
   * The next token must be a string; a null token throws NullPointerException at the !! assertion.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MilestoneShareStatusType {
    val rawValue = reader.nextString()!!
    return MilestoneShareStatusType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MilestoneShareStatusType) {
    writer.value(value.rawValue)
  }
}
