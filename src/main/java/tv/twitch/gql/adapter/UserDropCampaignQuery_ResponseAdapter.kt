/*
 * Converts the JSON response of UserDropCampaignQuery to and from its Kotlin model classes, with
 * one Adapter object for each nested response type. Parsing starts at Data, which passes
 * currentUser to CurrentUser. CurrentUser passes dropCampaign to DropCampaign, which passes each
 * element of the three drop arrays to TimeBasedDrop, EventBasedDrop or ManualTriggerBasedDrop. The
 * campaign and drop adapters read their own keys, then rewind the reader so that a fragment
 * adapter can read the same object again. Writing walks the same tree in the same order.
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
import tv.twitch.gql.UserDropCampaignQuery
import tv.twitch.gql.fragment.DropCampaignModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.EventBasedDropModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ManualTriggerDropModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TimeBasedDropModelFragmentImpl_ResponseAdapter

/**
 * None of the adapters holds mutable state, so every parse and write shares the same objects.
 */
object UserDropCampaignQuery_ResponseAdapter {
  object CurrentUser : Adapter<UserDropCampaignQuery.CurrentUser> {
    /**
     * selectName returns a key's position in this list, and fromJson matches it to the branch with
     * the same number, so reordering these names without reordering the branches fills the wrong
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "dropCampaign")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.CurrentUser {
      // The locals start as null so that an absent key can still be detected after the loop.
      var _id: String? = null
      var dropCampaign: UserDropCampaignQuery.DropCampaign? = null

      // selectName skips any key not in RESPONSE_NAMES and reports the index of the next listed
      // key; the else branch ends the loop once no listed key remains in the object.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the campaign object, which DropCampaign.fromJson needs because it
          // rewinds the reader; nullable() turns a JSON null into a null dropCampaign.
          1 -> dropCampaign = DropCampaign.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // A missing or null id makes the !! throw NullPointerException, so the whole parse fails
      // instead of producing a partial user.
      return UserDropCampaignQuery.CurrentUser(
            id = _id!!,
            dropCampaign = dropCampaign
          )
    }

    /**
     * Writes only the fields; the obj() wrapper that callers use opens and closes the JSON object,
     * as in Data.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.CurrentUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("dropCampaign")
      // Uses the same obj(true).nullable() chain as fromJson, so a null campaign is written as
      // JSON null.
      DropCampaign.obj(true).nullable().toJson(writer, customScalarAdapters, value.dropCampaign)
    }
  }

  /**
   * This is the root adapter; currentUser is optional, so an empty object, or one with only
   * unknown keys, yields Data(null).
   */
  @Suppress("NAME_SHADOWING")
  object Data : Adapter<UserDropCampaignQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.Data {
      var currentUser: UserDropCampaignQuery.CurrentUser? = null

      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An unbuffered obj() is enough here because CurrentUser.fromJson reads its keys once
          // and never rewinds.
          0 -> currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return UserDropCampaignQuery.Data(currentUser)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object DropCampaign : Adapter<UserDropCampaignQuery.DropCampaign> {
    /**
     * Only these four keys are taken in the first pass; every other campaign field is left for
     * DropCampaignModelFragment in the second pass.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "timeBasedDrops", "eventBasedDrops", "manualTriggerBasedDrops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.DropCampaign {
      var __typename: String? = null
      // Each list stays null when its key is absent or JSON null. For example, a campaign with
      // __typename, a timeBasedDrops array and "eventBasedDrops": null makes selectName return 0,
      // then 1, then 2, then end, which leaves eventBasedDrops and manualTriggerBasedDrops both
      // null.
      var timeBasedDrops: List<UserDropCampaignQuery.TimeBasedDrop>? = null
      var eventBasedDrops: List<UserDropCampaignQuery.EventBasedDrop>? = null
      var manualTriggerBasedDrops: List<UserDropCampaignQuery.ManualTriggerBasedDrop>? = null

      readerLoop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each element goes through obj(true) so that the element adapter can rewind within it;
          // nullable() wraps the list as a whole, so the elements themselves must not be null.
          1 -> timeBasedDrops = TimeBasedDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> eventBasedDrops = EventBasedDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          3 -> manualTriggerBasedDrops = ManualTriggerBasedDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@readerLoop
        }
      }

      // Returns to the start of this campaign object, which works only because the caller wrapped
      // this adapter in obj(true); the fragment then reads the same keys again, including those
      // the loop skipped.
      reader.rewind()
      val dropCampaignModelFragment = DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.fromJson(reader, customScalarAdapters)

      // __typename!! throws when the key is missing, so every campaign must carry it.
      return UserDropCampaignQuery.DropCampaign(
        __typename = __typename!!,
        timeBasedDrops = timeBasedDrops,
        eventBasedDrops = eventBasedDrops,
        manualTriggerBasedDrops = manualTriggerBasedDrops,
        dropCampaignModelFragment = dropCampaignModelFragment
      )
    }

    /**
     * Writes this adapter's keys first, then lets the fragment add its keys to the same JSON
     * object, mirroring the two-pass read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.DropCampaign) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("timeBasedDrops")
      TimeBasedDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.timeBasedDrops)
      writer.name("eventBasedDrops")
      EventBasedDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.eventBasedDrops)
      writer.name("manualTriggerBasedDrops")
      ManualTriggerBasedDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.manualTriggerBasedDrops)
      // The fragment's keys are not nested under a name, which gives the flat shape that fromJson
      // expects.
      DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.toJson(writer, customScalarAdapters, value.dropCampaignModelFragment)
    }
  }

  /**
   * Reads __typename, rewinds, and then hands the whole element to the event-based drop fragment
   * adapter.
   */
  @Suppress("NAME_SHADOWING")
  object EventBasedDrop : Adapter<UserDropCampaignQuery.EventBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.EventBasedDrop {
      var __typename: String? = null

      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The rewind relies on DropCampaign wrapping each element in obj(true); without that buffer
      // the reader cannot return to the element's first key.
      reader.rewind()
      val eventBasedDropModelFragment = EventBasedDropModelFragmentImpl_ResponseAdapter.EventBasedDropModelFragment.fromJson(reader, customScalarAdapters)

      // Throws NullPointerException if the element has no __typename.
      return UserDropCampaignQuery.EventBasedDrop(
        __typename = __typename!!,
        eventBasedDropModelFragment = eventBasedDropModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.EventBasedDrop) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EventBasedDropModelFragmentImpl_ResponseAdapter.EventBasedDropModelFragment.toJson(writer, customScalarAdapters, value.eventBasedDropModelFragment)
    }
  }

  /**
   * Uses the same two-pass read as EventBasedDrop, with the manual-trigger fragment supplying
   * every field except __typename.
   */
  @Suppress("NAME_SHADOWING")
  object ManualTriggerBasedDrop : Adapter<UserDropCampaignQuery.ManualTriggerBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.ManualTriggerBasedDrop {
      var __typename: String? = null

      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      reader.rewind()
      val manualTriggerDropModelFragment = ManualTriggerDropModelFragmentImpl_ResponseAdapter.ManualTriggerDropModelFragment.fromJson(reader, customScalarAdapters)

      return UserDropCampaignQuery.ManualTriggerBasedDrop(
        __typename = __typename!!,
        manualTriggerDropModelFragment = manualTriggerDropModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.ManualTriggerBasedDrop) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ManualTriggerDropModelFragmentImpl_ResponseAdapter.ManualTriggerDropModelFragment.toJson(writer, customScalarAdapters, value.manualTriggerDropModelFragment)
    }
  }

  /**
   * Uses the same two-pass read for elements of timeBasedDrops, with the time-based fragment
   * filling everything but __typename.
   */
  @Suppress("NAME_SHADOWING")
  object TimeBasedDrop : Adapter<UserDropCampaignQuery.TimeBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropCampaignQuery.TimeBasedDrop {
      var __typename: String? = null

      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      reader.rewind()
      val timeBasedDropModelFragment = TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.fromJson(reader, customScalarAdapters)

      return UserDropCampaignQuery.TimeBasedDrop(
        __typename = __typename!!,
        timeBasedDropModelFragment = timeBasedDropModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserDropCampaignQuery.TimeBasedDrop) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // __typename is written before the fragment's keys; fromJson accepts keys in any order
      // because it matches them by name.
      TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.toJson(writer, customScalarAdapters, value.timeBasedDropModelFragment)
    }
  }
}
