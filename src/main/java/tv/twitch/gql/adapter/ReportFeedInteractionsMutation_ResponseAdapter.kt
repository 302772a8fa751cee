/*
 * Converts the JSON response of ReportFeedInteractionsMutation to and from its models. Data reads
 * reportFeedInteractions, whose adapter reads an id, an isFetchNeeded flag and a list of
 * interactions, and Interaction reads each list element. Everything above the interaction level is
 * nullable and built without !!, while each interaction must carry an id.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReportFeedInteractionsMutation

object ReportFeedInteractionsMutation_ResponseAdapter {
  object Data : Adapter<ReportFeedInteractionsMutation.Data> {
    /**
     * Index 0 of this list matches the 0 branch below, so keep the two in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("reportFeedInteractions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportFeedInteractionsMutation.Data {
      var _reportFeedInteractions: ReportFeedInteractionsMutation.ReportFeedInteractions? = null

      // The order of fields in the response is free, and the loop ends at the first index with no
      // branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _reportFeedInteractions = ReportFeedInteractions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReportFeedInteractionsMutation.Data(
        reportFeedInteractions = _reportFeedInteractions
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportFeedInteractionsMutation.Data) {
      writer.name("reportFeedInteractions")
      ReportFeedInteractions.obj().nullable().toJson(writer, customScalarAdapters, value.reportFeedInteractions)
    }
  }

  object ReportFeedInteractions : Adapter<ReportFeedInteractionsMutation.ReportFeedInteractions> {
    /**
     * Indices 0, 1 and 2 here correspond to the 0, 1 and 2 branches below, so reordering one
     * requires reordering the other.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "isFetchNeeded", "interactions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportFeedInteractionsMutation.ReportFeedInteractions {
      var _id: String? = null
      var _isFetchNeeded: Boolean? = null
      var _interactions: List<ReportFeedInteractionsMutation.Interaction>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Nullable adapters accept JSON null, so id and isFetchNeeded may be null without
          // failing.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isFetchNeeded = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Reads a nullable list of objects. For example, [{"id":"a"},{"id":"b"}] gives two
          // Interactions, null gives a null list, and an element missing its id throws when
          // Interaction builds it.
          2 -> _interactions = Interaction.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so any of the three fields absent from the response stays null.
      return ReportFeedInteractionsMutation.ReportFeedInteractions(
        id = _id,
        isFetchNeeded = _isFetchNeeded,
        interactions = _interactions
      )
    }

    /**
     * Fields are written in the fixed order id, isFetchNeeded, interactions, and nulls are emitted
     * through the same nullable adapters used for reading.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportFeedInteractionsMutation.ReportFeedInteractions) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isFetchNeeded")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFetchNeeded)
      writer.name("interactions")
      Interaction.obj().list().nullable().toJson(writer, customScalarAdapters, value.interactions)
    }
  }

  object Interaction : Adapter<ReportFeedInteractionsMutation.Interaction> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportFeedInteractionsMutation.Interaction {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter requires a string value here, unlike the Nullable adapters used one
          // level up.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An interaction entry without an id throws NullPointerException here, and that exception
      // fails the whole response parse.
      return ReportFeedInteractionsMutation.Interaction(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportFeedInteractionsMutation.Interaction) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
