package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.UserInventoryQuery

/**
 * Adapter for the currentUser object. Callers wrap it in obj(), which supplies the enclosing
 * braces.
 */
public object `UserInventoryQuery_ResponseAdapter$CurrentUser` : Adapter<UserInventoryQuery.CurrentUser> {
  /**
   * Each name's position in this list is its branch number in fromJson, so reordering the list
   * without the when swaps fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf("id", "inventory")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.CurrentUser {
    var id: String? = null
    var inventory: UserInventoryQuery.Inventory? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> inventory = `UserInventoryQuery_ResponseAdapter$Inventory`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! throws if the response had no "id". A JSON null inventory stays null.
    return UserInventoryQuery.CurrentUser(
      id = id!!,
      inventory = inventory
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.CurrentUser,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("inventory")
    `UserInventoryQuery_ResponseAdapter$Inventory`.obj().nullable().toJson(writer, customScalarAdapters, value.inventory)
  }
}
