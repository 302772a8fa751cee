/*
 * Converts the user inventory query response between JSON and Kotlin models. The path runs from
 * Data to CurrentUser to Inventory, which holds two nullable lists, gameEventDrops and
 * dropCampaignsInProgress, and each campaign holds a list of time-based drops. The three element
 * types that carry fragments read __typename, rewind, and pass the same object to fragment
 * adapters; TimeBasedDrop rewinds twice because it has two fragments. Each place where those
 * elements are read uses obj(true), so they are buffered before the rewinds. toJson writes the
 * same tree, with fragment fields flat in their object.
 */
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
import tv.twitch.gql.fragment.DropCampaignModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.InventoryUserDropRewardImpl_ResponseAdapter
import tv.twitch.gql.fragment.TimeBasedDropModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter

object UserInventoryQuery_ResponseAdapter {
  public object CurrentUser : Adapter<UserInventoryQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "inventory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.CurrentUser {
      var id: String? = null
      var inventory: UserInventoryQuery.Inventory? = null
      // selectName matches by name, so id and inventory may arrive in either order; the loop stops
      // at the first index outside 0 and 1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Inventory reads in one pass with no rewind, so plain obj() without buffering is
          // enough.
          1 -> inventory = UserInventoryQuery_ResponseAdapter.Inventory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! throws when the response omitted id, while inventory may stay null.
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
      UserInventoryQuery_ResponseAdapter.Inventory.obj().nullable().toJson(writer, customScalarAdapters, value.inventory)
    }
  }

  public object Data : Adapter<UserInventoryQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.Data {
      // currentUser stays null when the field is absent or JSON null, and Data takes that null as
      // it is.
      var currentUser: UserInventoryQuery.CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> currentUser = UserInventoryQuery_ResponseAdapter.CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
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
      writer.name("currentUser")
      UserInventoryQuery_ResponseAdapter.CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  /**
   * A campaign in progress: the loop reads __typename and the list of time-based drops, and the
   * campaign model fragment then rereads the whole object.
   */
  public object DropCampaignsInProgress : Adapter<UserInventoryQuery.DropCampaignsInProgress> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "timeBasedDrops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.DropCampaignsInProgress {
      var __typename: String? = null
      var timeBasedDrops: List<UserInventoryQuery.TimeBasedDrop>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each drop in the array is buffered for TimeBasedDrop's two rewinds, and the array
          // itself may be null.
          1 -> timeBasedDrops = UserInventoryQuery_ResponseAdapter.TimeBasedDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment fields
      reader.rewind()
      // Runs on the rewound object, so the fragment is handed the whole object, including the
      // fields the loop above has already read.
      val dropCampaignModelFragment = DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.fromJson(reader, customScalarAdapters)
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
      UserInventoryQuery_ResponseAdapter.TimeBasedDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.timeBasedDrops)
      // The fragment writes into the same object after timeBasedDrops, with no enclosing name.
      DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.toJson(writer, customScalarAdapters, value.dropCampaignModelFragment)
    }
  }

  /**
   * One game event drop: only __typename is read here, and the reward fragment supplies everything
   * else.
   */
  public object GameEventDrop : Adapter<UserInventoryQuery.GameEventDrop> {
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
      // Depends on the buffering from obj(true) in Inventory, since rewind goes back over an
      // object that has already been read.
      val inventoryUserDropReward = InventoryUserDropRewardImpl_ResponseAdapter.InventoryUserDropReward.fromJson(reader, customScalarAdapters)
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
      InventoryUserDropRewardImpl_ResponseAdapter.InventoryUserDropReward.toJson(writer, customScalarAdapters, value.inventoryUserDropReward)
    }
  }

  /**
   * Both lists are optional: an absent field and an explicit JSON null each leave the list null.
   */
  public object Inventory : Adapter<UserInventoryQuery.Inventory> {
    private val RESPONSE_NAMES: List<String> = listOf("gameEventDrops", "dropCampaignsInProgress")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.Inventory {
      var gameEventDrops: List<UserInventoryQuery.GameEventDrop>? = null
      var dropCampaignsInProgress: List<UserInventoryQuery.DropCampaignsInProgress>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Elements of both lists are buffered, because GameEventDrop and DropCampaignsInProgress
          // both rewind in their fromJson.
          0 -> gameEventDrops = UserInventoryQuery_ResponseAdapter.GameEventDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> dropCampaignsInProgress = UserInventoryQuery_ResponseAdapter.DropCampaignsInProgress.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserInventoryQuery.Inventory(
        gameEventDrops = gameEventDrops,
        dropCampaignsInProgress = dropCampaignsInProgress
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserInventoryQuery.Inventory,
    ) {
      writer.name("gameEventDrops")
      // Writes each list in the same order as RESPONSE_NAMES, or JSON null when the list is null.
      UserInventoryQuery_ResponseAdapter.GameEventDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.gameEventDrops)
      writer.name("dropCampaignsInProgress")
      UserInventoryQuery_ResponseAdapter.DropCampaignsInProgress.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.dropCampaignsInProgress)
    }
  }

  /**
   * A time-based drop made of __typename plus two fragments, each of which reads the same buffered
   * object.
   */
  public object TimeBasedDrop : Adapter<UserInventoryQuery.TimeBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.TimeBasedDrop {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each fragment re-reads the same object from the start
      reader.rewind()
      val timeBasedDropModelFragment = TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.fromJson(reader, customScalarAdapters)
      // A second rewind is needed because the model fragment has already read the object through;
      // without it, the self edge fragment would start after the last field.
      reader.rewind()
      val timeBasedDropSelfEdgeFragment = TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter.TimeBasedDropSelfEdgeFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws when the object had no __typename; both fragment values come from the
      // two separate passes.
      return UserInventoryQuery.TimeBasedDrop(
        __typename = __typename!!,
        timeBasedDropModelFragment = timeBasedDropModelFragment,
        timeBasedDropSelfEdgeFragment = timeBasedDropSelfEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserInventoryQuery.TimeBasedDrop,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragments are written in the order fromJson reads them, model fragment first and then the
      // self edge fragment, each straight into the open object.
      TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.toJson(writer, customScalarAdapters, value.timeBasedDropModelFragment)
      TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter.TimeBasedDropSelfEdgeFragment.toJson(writer, customScalarAdapters, value.timeBasedDropSelfEdgeFragment)
    }
  }
}
