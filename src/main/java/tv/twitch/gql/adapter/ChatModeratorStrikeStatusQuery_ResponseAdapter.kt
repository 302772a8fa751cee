/*
 * Converts the JSON response of the moderator strike-status query into the query's nested Kotlin
 * model classes, and writes those models back out as JSON. Data is the root: it reads one
 * chatModeratorStrikeStatus object, whose adapter hands off to adapters for the moderated user,
 * the room owner, and the ban, timeout and warning details, and each of those details hands off to
 * an adapter for the user who acted. Every nested object is reached through obj().nullable(), so
 * that wrapper opens and closes the JSON object and maps JSON null to Kotlin null, leaving the
 * inner adapters to deal only with field names. Each fromJson fills locals by name in whatever
 * order fields arrive, and each toJson writes fields in the fixed order of its RESPONSE_NAMES
 * list. The adapters hold only immutable name lists, so they keep no state between calls; Time
 * values go through whichever adapter the caller registered in CustomScalarAdapters.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatModeratorStrikeStatusQuery
import tv.twitch.gql.type.Time

/**
 * Namespace for the per-type adapters; the only link between them is that parent adapters name
 * child adapters directly, so renaming or removing one breaks its parent.
 */
object ChatModeratorStrikeStatusQuery_ResponseAdapter {
  /**
   * Reads and writes the ban record; all three fields are optional, so an empty JSON object yields
   * a BanDetails with every field null rather than an error.
   */
  object BanDetails : Adapter<ChatModeratorStrikeStatusQuery.BanDetails> {
    /**
     * The index of each name is the selector value handled in fromJson's when-branches, so
     * reordering this list without renumbering the branches would put values in the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("bannedBy", "createdAt", "reason")

    /**
     * Expects the reader to be positioned inside an already-opened object; obj() in the parent
     * adapter does the opening and closing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.BanDetails {
      var bannedBy: ChatModeratorStrikeStatusQuery.BannedBy? = null
      var createdAt: String? = null
      var reason: String? = null

      // selectName matches the next field name against RESPONSE_NAMES and returns its index; any
      // result outside 0..2 leaves the loop, which is how reading stops at the end of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nested user object; obj() wraps the BannedBy adapter with begin/end of the JSON object
          // and nullable() lets a JSON null through as null without calling BannedBy at all.
          0 -> bannedBy = BannedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          // createdAt is the Time custom scalar, handled as a String here; the actual conversion
          // is whatever adapter is registered for Time.type in customScalarAdapters, so reading
          // and writing must use the same registry.
          1 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // If a name repeats in the JSON, the later value overwrites the earlier one, as with
          // every field in these loops.
          2 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModeratorStrikeStatusQuery.BanDetails(
        bannedBy = bannedBy,
        createdAt = createdAt,
        reason = reason
      )
    }

    /**
     * Writes only the field names and values; the enclosing object braces come from the obj()
     * wrapper used by ChatModeratorStrikeStatus.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.BanDetails) {
      writer.name("bannedBy")
      // A null bannedBy is written as JSON null because of nullable(); non-null values are written
      // as a nested object.
      BannedBy.obj().nullable().toJson(writer, customScalarAdapters, value.bannedBy)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  /**
   * The user who issued a ban; unlike the detail records, all of its fields are required.
   */
  object BannedBy : Adapter<ChatModeratorStrikeStatusQuery.BannedBy> {
    private val RESPONSE_NAMES = listOf("id", "displayName", "login")

    /**
     * Example: {"login":"a","id":"1","displayName":"A"} gives selector values 1, 0, 2, then a
     * non-matching value, filling all three locals regardless of order.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.BannedBy {
      var id: String? = null
      var displayName: String? = null
      var login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! throws a NullPointerException if its field was missing from the JSON object, so a
      // partial user object fails the whole parse instead of producing a half-filled model.
      return ChatModeratorStrikeStatusQuery.BannedBy(
        id = id!!,
        displayName = displayName!!,
        login = login!!
      )
    }

    /**
     * Values are non-null here, so the non-nullable StringAdapter is enough and no JSON null can
     * be emitted for these fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.BannedBy) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Reads and writes the root strike-status object that groups the two users and the three kinds
   * of strike record.
   */
  object ChatModeratorStrikeStatus : Adapter<ChatModeratorStrikeStatusQuery.ChatModeratorStrikeStatus> {
    /**
     * Five names map to selector values 0..4; each value selects the adapter used for that field
     * in fromJson.
     */
    private val RESPONSE_NAMES = listOf("moderatedUser", "roomOwner", "banDetails", "timeoutDetails", "warningDetails")

    /**
     * Any of the five parts may be absent or null; for example, a response carrying only
     * timeoutDetails gives a model whose other four fields are null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.ChatModeratorStrikeStatus {
      var moderatedUser: ChatModeratorStrikeStatusQuery.ModeratedUser? = null
      var roomOwner: ChatModeratorStrikeStatusQuery.RoomOwner? = null
      var banDetails: ChatModeratorStrikeStatusQuery.BanDetails? = null
      var timeoutDetails: ChatModeratorStrikeStatusQuery.TimeoutDetails? = null
      var warningDetails: ChatModeratorStrikeStatusQuery.WarningDetails? = null

      // Fields not in RESPONSE_NAMES never produce an index in 0..4, so unexpected extra fields do
      // not become model values.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> moderatedUser = ModeratedUser.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> roomOwner = RoomOwner.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> banDetails = BanDetails.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> timeoutDetails = TimeoutDetails.obj().nullable().fromJson(reader, customScalarAdapters)
          // warningDetails follows the same obj().nullable() path as the other four parts, so the
          // WarningDetails adapter is reached only for a non-null object.
          4 -> warningDetails = WarningDetails.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModeratorStrikeStatusQuery.ChatModeratorStrikeStatus(
        moderatedUser = moderatedUser,
        roomOwner = roomOwner,
        banDetails = banDetails,
        timeoutDetails = timeoutDetails,
        warningDetails = warningDetails
      )
    }

    /**
     * Always writes all five names, including null ones, so the written JSON has a fixed shape
     * whatever the model holds.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.ChatModeratorStrikeStatus) {
      writer.name("moderatedUser")
      ModeratedUser.obj().nullable().toJson(writer, customScalarAdapters, value.moderatedUser)
      writer.name("roomOwner")
      RoomOwner.obj().nullable().toJson(writer, customScalarAdapters, value.roomOwner)
      writer.name("banDetails")
      BanDetails.obj().nullable().toJson(writer, customScalarAdapters, value.banDetails)
      writer.name("timeoutDetails")
      TimeoutDetails.obj().nullable().toJson(writer, customScalarAdapters, value.timeoutDetails)
      writer.name("warningDetails")
      WarningDetails.obj().nullable().toJson(writer, customScalarAdapters, value.warningDetails)
    }
  }

  /**
   * Entry adapter for the query's data payload; it is the only adapter here that nothing else in
   * this file calls.
   */
  object Data : Adapter<ChatModeratorStrikeStatusQuery.Data> {
    private val RESPONSE_NAMES = listOf("chatModeratorStrikeStatus")

    /**
     * A payload without chatModeratorStrikeStatus, or with it set to null, yields Data with a null
     * status rather than an error.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.Data {
      var chatModeratorStrikeStatus: ChatModeratorStrikeStatusQuery.ChatModeratorStrikeStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Goes through ChatModeratorStrikeStatus, which in turn reaches every other adapter
          // below, so one call here reads the whole response tree.
          0 -> chatModeratorStrikeStatus = ChatModeratorStrikeStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModeratorStrikeStatusQuery.Data(
        chatModeratorStrikeStatus = chatModeratorStrikeStatus
      )
    }

    /**
     * Writes the single field; the payload's enclosing object is the caller's responsibility,
     * since this adapter is not wrapped in obj() here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.Data) {
      writer.name("chatModeratorStrikeStatus")
      ChatModeratorStrikeStatus.obj().nullable().toJson(writer, customScalarAdapters, value.chatModeratorStrikeStatus)
    }
  }

  /**
   * The user the strike status is about; every field is required, and fields are written in id,
   * login, displayName order, unlike BannedBy.
   */
  object ModeratedUser : Adapter<ChatModeratorStrikeStatusQuery.ModeratedUser> {
    private val RESPONSE_NAMES = listOf("id", "login", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.ModeratedUser {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws on a missing id, login or displayName, which makes the parent
      // ChatModeratorStrikeStatus parse fail as well.
      return ChatModeratorStrikeStatusQuery.ModeratedUser(
        id = id!!,
        login = login!!,
        displayName = displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.ModeratedUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Same shape and rules as ModeratedUser, kept as a separate adapter because it produces the
   * separate RoomOwner model type.
   */
  object RoomOwner : Adapter<ChatModeratorStrikeStatusQuery.RoomOwner> {
    private val RESPONSE_NAMES = listOf("id", "login", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.RoomOwner {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required; a missing one throws here.
      return ChatModeratorStrikeStatusQuery.RoomOwner(
        id = id!!,
        login = login!!,
        displayName = displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.RoomOwner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * The user who issued a timeout; same required-field rules as BannedBy and WarnedBy.
   */
  object TimedOutBy : Adapter<ChatModeratorStrikeStatusQuery.TimedOutBy> {
    private val RESPONSE_NAMES = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.TimedOutBy {
      var id: String? = null
      var displayName: String? = null
      var login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing field throws, even though the surrounding TimeoutDetails treats timedOutBy
      // itself as optional.
      return ChatModeratorStrikeStatusQuery.TimedOutBy(
        id = id!!,
        displayName = displayName!!,
        login = login!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.TimedOutBy) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Reads and writes the timeout record, which adds an expiresAt time to the fields a ban record
   * has.
   */
  object TimeoutDetails : Adapter<ChatModeratorStrikeStatusQuery.TimeoutDetails> {
    private val RESPONSE_NAMES = listOf("timedOutBy", "createdAt", "expiresAt", "reason")

    /**
     * All four fields are optional, so any subset present in the JSON is accepted and the rest
     * stay null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.TimeoutDetails {
      var timedOutBy: ChatModeratorStrikeStatusQuery.TimedOutBy? = null
      var createdAt: String? = null
      var expiresAt: String? = null
      var reason: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> timedOutBy = TimedOutBy.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // expiresAt goes through the same Time adapter lookup as createdAt; each call looks the
          // adapter up again rather than sharing one instance.
          2 -> expiresAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          3 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModeratorStrikeStatusQuery.TimeoutDetails(
        timedOutBy = timedOutBy,
        createdAt = createdAt,
        expiresAt = expiresAt,
        reason = reason
      )
    }

    /**
     * Field order written here matches RESPONSE_NAMES, so reading the output back gives the
     * selector values 0, 1, 2, 3 in sequence.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.TimeoutDetails) {
      writer.name("timedOutBy")
      TimedOutBy.obj().nullable().toJson(writer, customScalarAdapters, value.timedOutBy)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("expiresAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.expiresAt)
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  /**
   * The user who issued a warning; all of its fields are required and a missing one throws in
   * fromJson.
   */
  object WarnedBy : Adapter<ChatModeratorStrikeStatusQuery.WarnedBy> {
    private val RESPONSE_NAMES = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.WarnedBy {
      var id: String? = null
      var displayName: String? = null
      var login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same !! checks as BannedBy and TimedOutBy.
      return ChatModeratorStrikeStatusQuery.WarnedBy(
        id = id!!,
        displayName = displayName!!,
        login = login!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.WarnedBy) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Reads and writes the warning record, which carries a list of cited chat rules in place of an
   * expiry time.
   */
  object WarningDetails : Adapter<ChatModeratorStrikeStatusQuery.WarningDetails> {
    /**
     * chatRulesCited has selector value 3 and is the only list-valued field in this file.
     */
    private val RESPONSE_NAMES = listOf("warnedBy", "createdAt", "reason", "chatRulesCited")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModeratorStrikeStatusQuery.WarningDetails {
      var warnedBy: ChatModeratorStrikeStatusQuery.WarnedBy? = null
      var createdAt: String? = null
      var reason: String? = null
      var chatRulesCited: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> warnedBy = WarnedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list as a whole may be null, but each element goes through the non-null
          // StringAdapter, so a null entry inside the array is not accepted as a null string.
          3 -> chatRulesCited = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent chatRulesCited stays null, which is different from an empty JSON array; the
      // empty array gives an empty list.
      return ChatModeratorStrikeStatusQuery.WarningDetails(
        warnedBy = warnedBy,
        createdAt = createdAt,
        reason = reason,
        chatRulesCited = chatRulesCited
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChatModeratorStrikeStatusQuery.WarningDetails) {
      writer.name("warnedBy")
      WarnedBy.obj().nullable().toJson(writer, customScalarAdapters, value.warnedBy)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
      writer.name("chatRulesCited")
      // Writes a null list as JSON null and a non-null list as an array of strings, keeping the
      // null versus empty distinction from fromJson.
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.chatRulesCited)
    }
  }
}
