package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.UserInventoryQuery

/**
 * Both lists are nullable, and an empty list passes through as empty.
 */
public object `UserInventoryQuery_ResponseAdapter$Inventory` : Adapter<UserInventoryQuery.Inventory> {
  private val RESPONSE_NAMES: List<String> = listOf("gameEventDrops", "dropCampaignsInProgress")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.Inventory {
    var gameEventDrops: List<UserInventoryQuery.GameEventDrop?>? = null
    var dropCampaignsInProgress: List<UserInventoryQuery.DropCampaignsInProgress>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers each drop for its rewind. The inner nullable() admits null entries, so
        // gameEventDrops can contain nulls.
        0 -> gameEventDrops = `UserInventoryQuery_ResponseAdapter$GameEventDrop`.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        // There is no inner nullable() here, so a null entry is not accepted.
        1 -> dropCampaignsInProgress = `UserInventoryQuery_ResponseAdapter$DropCampaignsInProgress`.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserInventoryQuery.Inventory(
      gameEventDrops = gameEventDrops,
      dropCampaignsInProgress = dropCampaignsInProgress
    )
  }

  /**
   * Both keys are always written, with null emitted for an absent list.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.Inventory,
  ) {
    writer.name("gameEventDrops")
    `UserInventoryQuery_ResponseAdapter$GameEventDrop`.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.gameEventDrops)
    writer.name("dropCampaignsInProgress")
    `UserInventoryQuery_ResponseAdapter$DropCampaignsInProgress`.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.dropCampaignsInProgress)
  }
}
