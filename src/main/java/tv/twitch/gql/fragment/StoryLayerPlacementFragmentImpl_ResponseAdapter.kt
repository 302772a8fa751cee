/*
 * Converts a layer placement between JSON and StoryLayerPlacementFragment: scale, two position
 * coordinates, rotation and an integer z-order. fromJson collects each field into a nullable local
 * as its name appears, in any order, and builds the object once the loop ends. toJson writes the
 * five fields back in a fixed order into an object the caller has already opened. Both methods
 * depend on the positions in RESPONSE_NAMES matching the branches of the when.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "UNCHECKED_CAST", "REDUNDANT_ELSE_IN_WHEN",
)
object StoryLayerPlacementFragmentImpl_ResponseAdapter {
  /**
   * Turns a JSON response into a [tv.twitch.gql.fragment.StoryLayerPlacementFragment]
   */
  object StoryLayerPlacementFragment : Adapter<tv.twitch.gql.fragment.StoryLayerPlacementFragment> {
    /**
     * Order matters: the index from selectName picks the branch below; for example, "rotation"
     * yields 3 and is stored in rotation.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "scale",
      "positionX",
      "positionY",
      "rotation",
      "zIndex",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryLayerPlacementFragment {
      var scale: Double? = null
      var positionX: Double? = null
      var positionY: Double? = null
      var rotation: Double? = null
      var zIndex: Int? = null

      // Fields may arrive in any order; if a name comes again, its later value overwrites the
      // earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> scale = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> positionX = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> positionY = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> rotation = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          // zIndex is the one field read as Int; the other four go through DoubleAdapter.
          4 -> zIndex = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A field that never appeared leaves its local null, and the `!!` throws a
      // NullPointerException, so all five fields are required.
      return tv.twitch.gql.fragment.StoryLayerPlacementFragment(
        scale = scale!!,
        positionX = positionX!!,
        positionY = positionY!!,
        rotation = rotation!!,
        zIndex = zIndex!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryLayerPlacementFragment,
    ) {
      // Only names and values are written; the surrounding object is opened and closed by the
      // caller.
      writer.name("scale")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.scale)

      writer.name("positionX")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.positionX)

      writer.name("positionY")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.positionY)

      writer.name("rotation")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.rotation)

      writer.name("zIndex")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.zIndex)
    }
  }
}
