package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.UserInventoryQuery
import tv.twitch.gql.fragment.`DropCampaignModelFragmentImpl_ResponseAdapter$DropCampaignModelFragment`

/**
 * Inventory reads each element through obj(true), which buffers it so the rewind below can replay
 * the object.
 */
public object `UserInventoryQuery_ResponseAdapter$DropCampaignsInProgress` : Adapter<UserInventoryQuery.DropCampaignsInProgress> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename", "timeBasedDrops")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.DropCampaignsInProgress {
    var __typename: String? = null
    var timeBasedDrops: List<UserInventoryQuery.TimeBasedDrop>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // The list may be null but its elements may not. Each drop is buffered by obj(true)
        // because TimeBasedDrop also rewinds.
        1 -> timeBasedDrops = `UserInventoryQuery_ResponseAdapter$TimeBasedDrop`.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Re-read the same object for the fragment fields
    reader.rewind()
    // The fragment adapter reads the whole object again and picks out its own fields.
    val dropCampaignModelFragment = `DropCampaignModelFragmentImpl_ResponseAdapter$DropCampaignModelFragment`.fromJson(reader, customScalarAdapters)
    // __typename!! throws if the object had no "__typename".
    return UserInventoryQuery.DropCampaignsInProgress(
      __typename = __typename!!,
      timeBasedDrops = timeBasedDrops,
      dropCampaignModelFragment = dropCampaignModelFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.DropCampaignsInProgress,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("timeBasedDrops")
    `UserInventoryQuery_ResponseAdapter$TimeBasedDrop`.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.timeBasedDrops)
    // Fragment fields are written into this same object without a name of their own, so they sit
    // beside __typename and timeBasedDrops.
    `DropCampaignModelFragmentImpl_ResponseAdapter$DropCampaignModelFragment`.toJson(writer, customScalarAdapters, value.dropCampaignModelFragment)
  }
}
