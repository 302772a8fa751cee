package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.UserInventoryQuery
import tv.twitch.gql.fragment.`InventoryUserDropRewardImpl_ResponseAdapter$InventoryUserDropReward`

/**
 * Its only own field is __typename. Every other field comes from the InventoryUserDropReward
 * fragment read over the same object.
 */
public object `UserInventoryQuery_ResponseAdapter$GameEventDrop` : Adapter<UserInventoryQuery.GameEventDrop> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.GameEventDrop {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Re-read the same object for the fragment fields
    reader.rewind()
    // The rewind above relies on the buffered reader supplied by obj(true) in Inventory.
    val inventoryUserDropReward = `InventoryUserDropRewardImpl_ResponseAdapter$InventoryUserDropReward`.fromJson(reader, customScalarAdapters)
    return UserInventoryQuery.GameEventDrop(
      __typename = __typename!!,
      inventoryUserDropReward = inventoryUserDropReward
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.GameEventDrop,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same object, after __typename.
    `InventoryUserDropRewardImpl_ResponseAdapter$InventoryUserDropReward`.toJson(writer, customScalarAdapters, value.inventoryUserDropReward)
  }
}
