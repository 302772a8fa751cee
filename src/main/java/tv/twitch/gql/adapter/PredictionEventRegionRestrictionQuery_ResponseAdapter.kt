/*
 * Reads and writes the prediction event region restriction query response, a chain of three
 * nullable objects: Data holds predictionEvent, that holds self, and self holds the restriction
 * value. Each fromJson asks selectName for its single known field, stops at any other result, then
 * builds its model; each toJson writes that one field and passes nulls on. The objects are not
 * buffered, since no level rewinds the reader.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.PredictionEventRegionRestrictionQuery
import tv.twitch.gql.type.UserPredictionEventRestriction
import tv.twitch.gql.type.adapter.UserPredictionEventRestriction_ResponseAdapter

public object PredictionEventRegionRestrictionQuery_ResponseAdapter {
  public object Data : Adapter<PredictionEventRegionRestrictionQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "predictionEvent",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PredictionEventRegionRestrictionQuery.Data {
      var predictionEvent: PredictionEventRegionRestrictionQuery.PredictionEvent? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads a JSON object through PredictionEvent, and nullable() maps a JSON null to
          // a null predictionEvent without calling it.
          0 -> predictionEvent =
              PredictionEvent.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response with no predictionEvent key yields a Data with a null predictionEvent.
      return PredictionEventRegionRestrictionQuery.Data(
        predictionEvent = predictionEvent,
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PredictionEventRegionRestrictionQuery.Data,
    ) {
      writer.name("predictionEvent")
      // The name is always written, so a null predictionEvent comes out as "predictionEvent": null
      // rather than being left out.
      PredictionEvent.obj().nullable().toJson(writer, customScalarAdapters, value.predictionEvent)
    }
  }

  public object PredictionEvent :
      Adapter<PredictionEventRegionRestrictionQuery.PredictionEvent> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "self",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PredictionEventRegionRestrictionQuery.PredictionEvent {
      var self: PredictionEventRegionRestrictionQuery.Self? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing self leaves the PredictionEvent with self set to null.
          0 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PredictionEventRegionRestrictionQuery.PredictionEvent(
        self = self,
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PredictionEventRegionRestrictionQuery.PredictionEvent,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  public object Self : Adapter<PredictionEventRegionRestrictionQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "restriction",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PredictionEventRegionRestrictionQuery.Self {
      var restriction: UserPredictionEventRestriction? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // restriction is a single value rather than an object, so it goes through its own type
          // adapter with no obj(); only nullable() wraps it.
          0 -> restriction = UserPredictionEventRestriction_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return PredictionEventRegionRestrictionQuery.Self(
        restriction
            = restriction)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PredictionEventRegionRestrictionQuery.Self,
    ) {
      writer.name("restriction")
      // Writes the restriction value, or null when restriction is null.
      UserPredictionEventRestriction_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.restriction)
    }
  }
}
