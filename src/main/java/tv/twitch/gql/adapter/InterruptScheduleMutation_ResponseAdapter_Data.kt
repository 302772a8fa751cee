package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.InterruptScheduleMutation

object `InterruptScheduleMutation_ResponseAdapter$Data` : Adapter<InterruptScheduleMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "interruptSchedule"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Data {
    var interruptSchedule: InterruptScheduleMutation.InterruptSchedule? = null

    // Any selectName result other than 0 ends the loop, so an absent interruptSchedule stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> interruptSchedule = `InterruptScheduleMutation_ResponseAdapter$InterruptSchedule`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return InterruptScheduleMutation.Data(
      interruptSchedule = interruptSchedule
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Data) {
    writer.name("interruptSchedule")
    // The key is always written, even when the value is null, so the output always holds an
    // interruptSchedule entry.
    `InterruptScheduleMutation_ResponseAdapter$InterruptSchedule`.obj().nullable().toJson(writer, customScalarAdapters, value.interruptSchedule)
  }

}
