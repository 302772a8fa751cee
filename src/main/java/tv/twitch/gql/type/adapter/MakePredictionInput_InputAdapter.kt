/*
 * Serializes a MakePredictionInput into GraphQL request JSON as four name/value pairs, and refuses
 * to read one back because the type only travels from client to server.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MakePredictionInput

object MakePredictionInput_InputAdapter : Adapter<MakePredictionInput> {
  /**
   * Always throws IllegalStateException, so this adapter must never be used to parse a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakePredictionInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Writes eventID, outcomeID, points and transactionID in that order into an object the caller
   * has already opened; no braces are emitted here.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakePredictionInput) {
    writer.name("eventID")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventID)
    writer.name("outcomeID")
    StringAdapter.toJson(writer, customScalarAdapters, value.outcomeID)
    writer.name("points")
    IntAdapter.toJson(writer, customScalarAdapters, value.points)
    writer.name("transactionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.transactionID)
  }
}
