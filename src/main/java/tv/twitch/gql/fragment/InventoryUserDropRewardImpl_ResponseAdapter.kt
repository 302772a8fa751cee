/*
 * Converts the drop-reward fragment between JSON and its Kotlin data classes, with one adapter per
 * nested object: InventoryUserDropReward reads its own fields and hands "benefit" to Benefit,
 * which in turn hands "game" to Game. Each fromJson collects keys, in whatever order they arrive,
 * into nullable local variables and only builds the object once the loop ends. Each toJson writes
 * the keys in a fixed order. The adapters work on the fields inside an object: the braces of
 * nested values come from the obj() wrapper, so a caller must already be positioned inside the
 * object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.Time

object InventoryUserDropRewardImpl_ResponseAdapter {
  object Benefit : Adapter<tv.twitch.gql.fragment.InventoryUserDropReward.Benefit> {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
       "id", "name", "game", "imageAssetURL", "accountLinkURL"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.InventoryUserDropReward.Benefit {
      var id_: String? = null
      var name: String? = null
      var game: tv.twitch.gql.fragment.InventoryUserDropReward.Game? = null
      var imageAssetURL: String? = null
      var accountLinkURL: String? = null

      while (true) {
        // selectName gives the index of the matching key in RESPONSE_NAMES, and any result outside
        // 0..4 ends the loop; a key that appears twice keeps its last value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id_ = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // game may be JSON null: nullable() turns that into null, and obj() reads the braces of
          // a game object that is present.
          2 ->
              game =
                  InventoryUserDropRewardImpl_ResponseAdapter.Game.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> imageAssetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> accountLinkURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field but game is required: a key that never arrived leaves its variable null and !!
      // throws NullPointerException, so a benefit without accountLinkURL fails here.
      return tv.twitch.gql.fragment.InventoryUserDropReward.Benefit(
        id = id_!!,
        name = name!!,
        game = game,
        imageAssetURL = imageAssetURL!!,
        accountLinkURL = accountLinkURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.InventoryUserDropReward.Benefit
    ) {
      // Keys are written in RESPONSE_NAMES order without braces; the enclosing obj() or the caller
      // opens and closes the object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("game")
      // A null game is written as JSON null through nullable().
      InventoryUserDropRewardImpl_ResponseAdapter.Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("imageAssetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageAssetURL)
      writer.name("accountLinkURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.accountLinkURL)
    }
  }

  /**
   * Both id and name are required, so a game object missing either one throws at the !! below
   * rather than producing a partial Game.
   */
  object Game : Adapter<tv.twitch.gql.fragment.InventoryUserDropReward.Game> {
    private val RESPONSE_NAMES: List<String> = listOf(
       "id", "name"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.InventoryUserDropReward.Game {
      var id_: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id_ = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.InventoryUserDropReward.Game(
        id = id_!!,
        name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.InventoryUserDropReward.Game
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object InventoryUserDropReward : Adapter<tv.twitch.gql.fragment.InventoryUserDropReward> {
    private val RESPONSE_NAMES: List<String> = listOf(
       "isConnected", "lastAwardedAt", "totalCount", "benefit"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.InventoryUserDropReward {
      var isConnected: Boolean? = null
      var lastAwardedAt: String? = null
      var totalCount: Int? = null
      var benefit: tv.twitch.gql.fragment.InventoryUserDropReward.Benefit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isConnected = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // lastAwardedAt is the Time custom scalar, so it is read through the adapter that
          // customScalarAdapters holds for Time.type, typed here as String, rather than through
          // StringAdapter.
          1 -> lastAwardedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          2 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // benefit uses obj() without nullable(), so it must be a JSON object here and must be
          // present for the !! below.
          3 -> benefit = InventoryUserDropRewardImpl_ResponseAdapter.Benefit.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required; a missing key leaves its variable null and !! throws
      // NullPointerException.
      return tv.twitch.gql.fragment.InventoryUserDropReward(
        isConnected = isConnected!!,
        lastAwardedAt = lastAwardedAt!!,
        totalCount = totalCount!!,
        benefit = benefit!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.InventoryUserDropReward
    ) {
      writer.name("isConnected")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isConnected)
      writer.name("lastAwardedAt")
      // Uses the same Time.type lookup as fromJson, so both directions go through one conversion
      // for this scalar.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.lastAwardedAt)
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("benefit")
      InventoryUserDropRewardImpl_ResponseAdapter.Benefit.obj().toJson(writer, customScalarAdapters, value.benefit)
    }
  }
}
