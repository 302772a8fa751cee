package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.UserInventoryQuery

/**
 * Root adapter for the query's data object, which holds a single field.
 */
public object `UserInventoryQuery_ResponseAdapter$Data` : Adapter<UserInventoryQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.Data {
    var currentUser: UserInventoryQuery.CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null currentUser gives a Data whose currentUser is null instead of failing.
        0 -> currentUser = `UserInventoryQuery_ResponseAdapter$CurrentUser`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserInventoryQuery.Data(
      currentUser = currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.Data,
  ) {
    // Writes the same shape fromJson reads, so a round trip keeps the value.
    writer.name("currentUser")
    `UserInventoryQuery_ResponseAdapter$CurrentUser`.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
