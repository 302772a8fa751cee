/*
 * Writes a FeedSwitchLocationInput, a move from one session and feed location to another, into the
 * fields of an already opened JSON object for a GraphQL request. The from-side fields are written
 * before the to-side ones, and each optional attributes object appears only when it is set.
 * Reading this type from JSON is refused with an exception.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedSwitchLocationInput

object FeedSwitchLocationInput_InputAdapter : Adapter<FeedSwitchLocationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedSwitchLocationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeedSwitchLocationInput,
  ) {
    writer.name("fromSessionID")
    // The !! means a null fromSessionID throws NullPointerException after its name has already
    // gone to the writer; fromFeedLocation, toSessionID and toFeedLocation behave the same way.
    StringAdapter.toJson(writer, customScalarAdapters, value.fromSessionID!!)

    writer.name("fromFeedLocation")
    FeedLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.fromFeedLocation!!)

    if (value.fromFeedLocationAttributes is Optional.Present) {
      writer.name("fromFeedLocationAttributes")
      // obj() opens and closes a nested JSON object for the attributes, nullable() lets
      // Present(null) write a JSON null, and the cast gives the value the type the present adapter
      // expects.
      FeedLocationAttributes_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.fromFeedLocationAttributes as Optional.Present<tv.twitch.gql.type.FeedLocationAttributes?>)
    }

    writer.name("toSessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.toSessionID!!)

    writer.name("toFeedLocation")
    FeedLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.toFeedLocation!!)

    if (value.toFeedLocationAttributes is Optional.Present) {
      writer.name("toFeedLocationAttributes")
      FeedLocationAttributes_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.toFeedLocationAttributes as Optional.Present<tv.twitch.gql.type.FeedLocationAttributes?>)
    }
  }
}
