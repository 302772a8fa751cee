/*
 * Converts the brief summary update mutation's response between JSON and typed objects: a nullable
 * updateStorySummary object carrying one nullable isSuccessful flag. Data passes the nested object
 * to UpdateStorySummary through obj().nullable(), and each toJson writes the same field names
 * back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateBriefSummaryMutation

object UpdateBriefSummaryMutation_ResponseAdapter {
  object Data : Adapter<UpdateBriefSummaryMutation.Data> {
    /**
     * selectName matches on this exact string, so it must be the field name as sent in the
     * response, which differs from the mutation's own name.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateStorySummary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBriefSummaryMutation.Data {
      var _updateStorySummary: UpdateBriefSummaryMutation.UpdateStorySummary? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateStorySummary = UpdateStorySummary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateBriefSummaryMutation.Data(
        updateStorySummary = _updateStorySummary
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBriefSummaryMutation.Data) {
      writer.name("updateStorySummary")
      UpdateStorySummary.obj().nullable().toJson(writer, customScalarAdapters, value.updateStorySummary)
    }
  }

  object UpdateStorySummary : Adapter<UpdateBriefSummaryMutation.UpdateStorySummary> {
    private val RESPONSE_NAMES: List<String> = listOf("isSuccessful")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBriefSummaryMutation.UpdateStorySummary {
      var _isSuccessful: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // isSuccessful has three outcomes: true, false, or null when the response sends null or
          // omits the field.
          0 -> _isSuccessful = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateBriefSummaryMutation.UpdateStorySummary(
        isSuccessful = _isSuccessful
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBriefSummaryMutation.UpdateStorySummary) {
      writer.name("isSuccessful")
      // A null flag is written as JSON null rather than being left out.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccessful)
    }
  }
}
