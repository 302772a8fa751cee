/*
 * Serializes a StoryLayerPlacementInput into GraphQL variable JSON, and only in that direction,
 * since fromJson throws. toJson always writes five required keys: scale, positionX, positionY,
 * rotation and zIndex. It then adds the two relative size keys only when their Optional is
 * Present. It writes names and values but never opens or closes an object, so the writer must
 * already be inside one, as the obj() wrappers in the sticker and text block adapters provide.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryLayerPlacementInput

object StoryLayerPlacementInput_InputAdapter : Adapter<StoryLayerPlacementInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryLayerPlacementInput {
    // Input objects are only sent and never read from a response, so any attempt to parse one
    // fails here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryLayerPlacementInput,
  ) {
    writer.name("scale")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.scale)
    writer.name("positionX")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.positionX)
    writer.name("positionY")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.positionY)
    writer.name("rotation")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.rotation)
    writer.name("zIndex")
    IntAdapter.toJson(writer, customScalarAdapters, value.zIndex)
    // Absent omits the key entirely, while Present(null) writes "relativeHeight": null and
    // Present(0.25) writes "relativeHeight": 0.25.
    if (value.relativeHeight is Optional.Present) {
      writer.name("relativeHeight")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.relativeHeight)
    }
    if (value.relativeWidth is Optional.Present) {
      writer.name("relativeWidth")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.relativeWidth)
    }
  }
}
