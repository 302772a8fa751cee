package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.InterruptScheduleMutation

object `InterruptScheduleMutation_ResponseAdapter$OnInterruptScheduleBoundsError` : Adapter<InterruptScheduleMutation.OnInterruptScheduleBoundsError> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "minimum",
    "maximum"
  )

  /**
   * Either bound may be absent or JSON null, and then stays null, so a full range is never
   * guaranteed.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.OnInterruptScheduleBoundsError {
    var minimum: Int? = null
    var maximum: Int? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> minimum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> maximum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return InterruptScheduleMutation.OnInterruptScheduleBoundsError(
      minimum = minimum,
      maximum = maximum
    )
  }

  /**
   * Both keys are always written, as JSON null when a bound is missing, so the output never omits
   * them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.OnInterruptScheduleBoundsError) {
    writer.name("minimum")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimum)
    writer.name("maximum")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maximum)
  }

}
