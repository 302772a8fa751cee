/*
 * Converts drop benefit edge data between GraphQL JSON and Kotlin objects, in both directions. The
 * outer adapter hands the edge's benefit object to Benefit, which in turn hands its optional game
 * to Game, so each level of nested JSON has its own adapter. Each fromJson collects fields into
 * local nullable variables in whatever order they arrive. It then builds the result and throws a
 * NullPointerException when a required field never appeared. Each toJson writes the same fields
 * back in the fixed order of its name list.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object DropBenefitEdgeFragmentImpl_ResponseAdapter {
  public object DropBenefitEdgeFragment : Adapter<tv.twitch.gql.fragment.DropBenefitEdgeFragment> {
    /**
     * The position in this list is the index selectName returns, so the when branches in fromJson
     * must keep the same numbering.
     */
    private val RESPONSE_NAMES: List<String> = listOf("benefit", "entitlementLimit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropBenefitEdgeFragment {
      var _benefit: tv.twitch.gql.fragment.DropBenefitEdgeFragment.Benefit? = null
      var _entitlementLimit: Int? = null

      while (true) {
        // Each pass reads one listed field; any index not covered by the branches ends the loop
        // and leaves unseen fields null.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Benefit has no nullable() wrapper here, so the edge must carry a benefit object rather
          // than a JSON null.
          0 -> _benefit = Benefit.obj().fromJson(reader, customScalarAdapters)
          1 -> _entitlementLimit = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: a response with only benefit leaves _entitlementLimit null, and
      // the !! throws instead of building a partial object.
      return tv.twitch.gql.fragment.DropBenefitEdgeFragment(
        benefit = _benefit!!,
        entitlementLimit = _entitlementLimit!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropBenefitEdgeFragment,
    ) {
      // This method writes only name/value pairs and no object brackets, so its caller must have
      // opened the object; BenefitEdge in EventBasedDropModelFragmentImpl_ResponseAdapter calls it
      // inside its own object.
      writer.name("benefit")
      Benefit.obj().toJson(writer, customScalarAdapters, value.benefit)
      writer.name("entitlementLimit")
      IntAdapter.toJson(writer, customScalarAdapters, value.entitlementLimit)
    }
  }

  public object Benefit : Adapter<tv.twitch.gql.fragment.DropBenefitEdgeFragment.Benefit> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "game", "imageAssetURL", "name", "entitlementLimit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropBenefitEdgeFragment.Benefit {
      var _id: String? = null
      var _game: tv.twitch.gql.fragment.DropBenefitEdgeFragment.Game? = null
      var _imageAssetURL: String? = null
      var _name: String? = null
      var _entitlementLimit: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // game is the only optional field of a benefit: nullable() turns a JSON null into a null
          // property, and obj() supplies the object brackets around Game's fields.
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _imageAssetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _entitlementLimit = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // game is passed without !!, so an absent or null game still yields a Benefit, while the
      // other four fields stay mandatory.
      return tv.twitch.gql.fragment.DropBenefitEdgeFragment.Benefit(
        id = _id!!,
        game = _game,
        imageAssetURL = _imageAssetURL!!,
        name = _name!!,
        entitlementLimit = _entitlementLimit!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropBenefitEdgeFragment.Benefit,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("imageAssetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageAssetURL)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("entitlementLimit")
      IntAdapter.toJson(writer, customScalarAdapters, value.entitlementLimit)
    }
  }

  /**
   * Reads and writes the single required name of a benefit's game; a game object without name
   * fails at the !! below.
   */
  public object Game : Adapter<tv.twitch.gql.fragment.DropBenefitEdgeFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.DropBenefitEdgeFragment.Game {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.DropBenefitEdgeFragment.Game(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.DropBenefitEdgeFragment.Game,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
