/*
 * Converts the ChannelBroadcastInfoQuery response between JSON and its model classes. Data holds a
 * nullable user and a nullable channel. The user branches into lastBroadcast, broadcastSettings,
 * tags and freeformTags, and the channel into a list of content classification labels. Adapters
 * that read __typename and then rewind for fragment adapters (User, Game, Game1,
 * LiveUpNotificationInfo, Tag, FreeformTag, ContentClassificationLabel) need a buffered reader, so
 * each caller wraps them in obj(true), while the rest get plain obj(). Each toJson writes its
 * named keys in list order, then lets fragment adapters add fields to the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.FreeformTagFragment
import tv.twitch.gql.fragment.FreeformTagFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Language
import tv.twitch.gql.type.adapter.Language_ResponseAdapter
import tv.twitch.gql.fragment.LiveUpNotificationFragment
import tv.twitch.gql.fragment.LiveUpNotificationFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserAdPropertiesFragment
import tv.twitch.gql.fragment.UserAdPropertiesFragmentImpl_ResponseAdapter

object ChannelBroadcastInfoQuery_ResponseAdapter {
  /**
   * Top-level adapter for the response data. Both fields are optional, so an empty object {}
   * yields Data(user = null, channel = null).
   */
  object Data : Adapter<ChannelBroadcastInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Data {
      var _user: ChannelBroadcastInfoQuery.User? = null
      var _channel: ChannelBroadcastInfoQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User is buffered because its fromJson rewinds twice. Channel rewinds nothing itself,
          // so obj() without buffering is enough for it.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelBroadcastInfoQuery.Data(
        user = _user,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.Data,
    ) {
      // nullable() writes JSON null for a null field, so both keys appear in the output every
      // time.
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * Only __typename is required. lastBroadcast, broadcastSettings, tags and freeformTags may each be
   * absent or null.
   */
  object User : Adapter<ChannelBroadcastInfoQuery.User> {
      /**
       * Keys not in this list are not assigned here; the channel model and ad properties fragments
       * pick them up after the rewinds below.
       */
      private val RESPONSE_NAMES: List<String> = listOf("__typename", "lastBroadcast",
          "broadcastSettings", "tags", "freeformTags")

      /**
       * The user object is read in three passes: one for the named fields, then one per fragment
       * after a rewind. That is why the reader handed in must be buffered.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.User {
        // Each local starts as null, so a key missing from the response leaves it null; only
        // __typename is checked afterwards.
        var __typename: String? = null
        var lastBroadcast: ChannelBroadcastInfoQuery.LastBroadcast? = null
        var broadcastSettings: ChannelBroadcastInfoQuery.BroadcastSettings? = null
        var tags: List<ChannelBroadcastInfoQuery.Tag>? = null
        var freeformTags: List<ChannelBroadcastInfoQuery.FreeformTag>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            // LastBroadcast never rewinds, so plain obj() without buffering is enough for it.
            1 -> lastBroadcast = LastBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
            // BroadcastSettings does no rewind, so it gets plain obj(); its game and
            // liveUpNotificationInfo children get their own obj(true) inside it.
            2 -> broadcastSettings = BroadcastSettings.obj().nullable().fromJson(reader, customScalarAdapters)
            // obj(true) buffers each tag so the Tag adapter can rewind it. list() reads a JSON
            // array, and nullable() lets the whole array be null.
            3 -> tags = Tag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            // Same shape as tags: each freeform tag is buffered for FreeformTag's rewind, and a
            // null array gives null.
            4 -> freeformTags = FreeformTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Both fragment adapters read the object from its start, after the loop above has already
        // consumed it.
        reader.rewind()
        val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader,
            customScalarAdapters)
        // A second rewind is needed because the channel model fragment left the reader at the end
        // again. With a rewind before each fragment, their order does not matter.
        reader.rewind()
        val userAdPropertiesFragment =
            UserAdPropertiesFragmentImpl_ResponseAdapter.UserAdPropertiesFragment.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws a NullPointerException if the user object lacked it; the four other
        // named fields pass through as read, null included.
        return ChannelBroadcastInfoQuery.User(
          __typename = __typename!!,
          lastBroadcast = lastBroadcast,
          broadcastSettings = broadcastSettings,
          tags = tags,
          freeformTags = freeformTags,
          channelModelFragment = channelModelFragment,
          userAdPropertiesFragment = userAdPropertiesFragment
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.User
      ) {
        // Named keys go out in a fixed order regardless of the order they were read in, and null
        // values are written as JSON null.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("lastBroadcast")
        LastBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
        writer.name("broadcastSettings")
        BroadcastSettings.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)
        writer.name("tags")
        Tag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.tags)
        writer.name("freeformTags")
        FreeformTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
        // Both fragments write their fields into this same object after the named fields, with no
        // enclosing name.
        ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
        // The ad properties fragment writes last, so its keys follow the channel model fragment's
        // keys in the user object.
        UserAdPropertiesFragmentImpl_ResponseAdapter.UserAdPropertiesFragment.toJson(writer, customScalarAdapters, value.userAdPropertiesFragment)
      }
    }

  /**
   * Every field is optional. An absent or null id, title or game leaves null rather than failing.
   */
  object LastBroadcast : Adapter<ChannelBroadcastInfoQuery.LastBroadcast> {
      /**
       * Indexes 0, 1 and 2 from selectName stand for id, title and game in the when below.
       */
      private val RESPONSE_NAMES: List<String> = listOf("id", "title", "game")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.LastBroadcast {
        var id: String? = null
        var title: String? = null
        var game: ChannelBroadcastInfoQuery.Game? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // obj(true) buffers the game object so the Game adapter can rewind it to read its
            // fragment. nullable() accepts a JSON null.
            2 -> game = Game.obj(true).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Nothing here rewinds, so this object itself needs no buffering.
        return ChannelBroadcastInfoQuery.LastBroadcast(
          id = id,
          title = title,
          game = game
        )
      }

      /**
       * Writes all three keys every time; a non-null game goes through the buffered Game adapter,
       * which emits its named keys and then the fragment's.
       */
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.LastBroadcast
      ) {
        // id and title are written even when null, so LastBroadcast(null, null, null) becomes
        // "id": null, "title": null, "game": null inside the braces that obj() at the caller adds.
        writer.name("id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("game")
        Game.obj(true).nullable().toJson(writer, customScalarAdapters, value.game)
      }
    }

  /**
   * Reads and writes one flat JSON object. The three listed fields and the game model fragment's
   * fields all sit side by side in it.
   */
  object Game : Adapter<ChannelBroadcastInfoQuery.Game> {
      /**
       * These three keys are the only ones this adapter reads by name; any other field of the game
       * object reaches the model only through the game model fragment.
       */
      private val RESPONSE_NAMES: List<String> = listOf("__typename", "isMature", "isRestrictedForCurrentUserAndRegion")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Game {
        var __typename: String? = null
        var isMature: Boolean? = null
        var isRestrictedForCurrentUserAndRegion: Boolean? = null
        while (true) {
          // selectName returns the index into RESPONSE_NAMES, so the branch numbers must follow the
          // list's order. Any other result ends the loop.
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
            2 -> isRestrictedForCurrentUserAndRegion = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The loop has already consumed the object. The fragment adapter reads it again from the
        // start, so the reader must be rewindable, which is why callers wrap this in obj(true).
        reader.rewind()
        val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
            customScalarAdapters)
        // Each !! throws if its field was absent or null, so all three fields are required in the
        // response.
        return ChannelBroadcastInfoQuery.Game(
          __typename = __typename!!,
          isMature = isMature!!,
          isRestrictedForCurrentUserAndRegion = isRestrictedForCurrentUserAndRegion!!,
          gameModelFragment = gameModelFragment
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.Game
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("isMature")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
        writer.name("isRestrictedForCurrentUserAndRegion")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedForCurrentUserAndRegion)
        // No enclosing name is written; the fragment's fields follow
        // isRestrictedForCurrentUserAndRegion inside the same game object.
        GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
      }
    }

  /**
   * Reads the broadcast settings object without any rewind, so callers can use plain obj(). id,
   * title and language are required, while game, liveUpNotificationInfo and both policy property
   * objects may be absent or null.
   */
  object BroadcastSettings : Adapter<ChannelBroadcastInfoQuery.BroadcastSettings> {
    /**
     * The position of each name is the branch number selectName yields below, from 0 for id
     * through 6 for the content classification label policy properties.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "language", "game", "liveUpNotificationInfo", "contentPolicyProperties", "contentClassificationLabelBroadcasterPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.BroadcastSettings {
      var _id: String? = null
      var _title: String? = null
      var _language: Language? = null
      var _game: ChannelBroadcastInfoQuery.Game1? = null
      var _liveUpNotificationInfo: ChannelBroadcastInfoQuery.LiveUpNotificationInfo? = null
      var _contentPolicyProperties: ChannelBroadcastInfoQuery.ContentPolicyProperties? = null
      var _contentClassificationLabelBroadcasterPolicyProperties: ChannelBroadcastInfoQuery.ContentClassificationLabelBroadcasterPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // language has no nullable() wrapper and is checked with !! after the loop, so it must
          // be present in the response.
          2 -> _language = Language_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Game1 and LiveUpNotificationInfo each rewind to read a fragment, hence obj(true); the
          // two policy property adapters below do not, hence obj().
          3 -> _game = Game1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> _liveUpNotificationInfo = LiveUpNotificationInfo.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> _contentPolicyProperties = ContentPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _contentClassificationLabelBroadcasterPolicyProperties = ContentClassificationLabelBroadcasterPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The three !! checks run only after the loop ends. For example, a settings object with id
      // and title but no language passes the loop and then throws at language!!.
      return ChannelBroadcastInfoQuery.BroadcastSettings(
        id = _id!!,
        title = _title!!,
        language = _language!!,
        game = _game,
        liveUpNotificationInfo = _liveUpNotificationInfo,
        contentPolicyProperties = _contentPolicyProperties,
        contentClassificationLabelBroadcasterPolicyProperties = _contentClassificationLabelBroadcasterPolicyProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.BroadcastSettings,
    ) {
      // All seven keys are written on every call in RESPONSE_NAMES order, and the nullable ones
      // become JSON null when unset.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("language")
      Language_ResponseAdapter.toJson(writer, customScalarAdapters, value.language)

      writer.name("game")
      Game1.obj(true).nullable().toJson(writer, customScalarAdapters, value.game)

      writer.name("liveUpNotificationInfo")
      LiveUpNotificationInfo.obj(true).nullable().toJson(writer, customScalarAdapters, value.liveUpNotificationInfo)

      writer.name("contentPolicyProperties")
      ContentPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.contentPolicyProperties)

      writer.name("contentClassificationLabelBroadcasterPolicyProperties")
      ContentClassificationLabelBroadcasterPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelBroadcasterPolicyProperties)
    }
  }

  /**
   * Same fields and steps as the Game adapter, but it builds ChannelBroadcastInfoQuery.Game1
   * instead.
   */
  object Game1 : Adapter<ChannelBroadcastInfoQuery.Game1> {
      /**
       * Same names and order as in Game's list; the when branches below rely on this list's order,
       * not on Game's.
       */
      private val RESPONSE_NAMES: List<String> = listOf("__typename", "isMature", "isRestrictedForCurrentUserAndRegion")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Game1 {
        var __typename: String? = null
        var isMature: Boolean? = null
        var isRestrictedForCurrentUserAndRegion: Boolean? = null
        while (true) {
          // The branch indexes match positions in RESPONSE_NAMES, so reordering that list means
          // renumbering these branches. An unlisted result stops the loop.
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
            2 -> isRestrictedForCurrentUserAndRegion = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Without the rewind, the fragment adapter would start at the end of the object and find
        // nothing to read.
        reader.rewind()
        val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
            customScalarAdapters)
        // A missing __typename, isMature or isRestrictedForCurrentUserAndRegion makes the matching
        // !! throw.
        return ChannelBroadcastInfoQuery.Game1(
          __typename = __typename!!,
          isMature = isMature!!,
          isRestrictedForCurrentUserAndRegion = isRestrictedForCurrentUserAndRegion!!,
          gameModelFragment = gameModelFragment
        )
      }

      /**
       * Output order matches the read list: __typename, isMature,
       * isRestrictedForCurrentUserAndRegion, then the fragment's fields.
       */
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.Game1
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("isMature")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
        writer.name("isRestrictedForCurrentUserAndRegion")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedForCurrentUserAndRegion)
        // The fragment writes its fields into the current object with no name of its own first.
        GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
      }
    }

  /**
   * Only __typename is read by name. All other fields come from the live-up notification fragment,
   * which parses the same object.
   */
  object LiveUpNotificationInfo : Adapter<ChannelBroadcastInfoQuery.LiveUpNotificationInfo> {
      /**
       * With a single name, selectName yields 0 for __typename, and the when treats any other
       * result as the end of the loop.
       */
      private val RESPONSE_NAMES: List<String> = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.LiveUpNotificationInfo {
        var __typename: String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The loop has reached the end of the object, and rewinding brings the reader back to its
        // start for the fragment. The caller must pass in a rewindable reader.
        reader.rewind()
        val liveUpNotificationFragment =
            LiveUpNotificationFragmentImpl_ResponseAdapter.LiveUpNotificationFragment.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws when the response lacks it.
        return ChannelBroadcastInfoQuery.LiveUpNotificationInfo(
          __typename = __typename!!,
          liveUpNotificationFragment = liveUpNotificationFragment
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.LiveUpNotificationInfo
      ) {
        // Only __typename is written by name; the fragment adds every other key of the
        // notification info object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        LiveUpNotificationFragmentImpl_ResponseAdapter.LiveUpNotificationFragment.toJson(writer, customScalarAdapters, value.liveUpNotificationFragment)
      }
    }

  /**
   * Holds one optional flag. Because of NullableBooleanAdapter and the lack of !!, both {} and
   * {"hasBrandedContent": null} give hasBrandedContent = null, while true or false pass through.
   * No rewind happens, so callers use plain obj().
   */
  object ContentPolicyProperties : Adapter<ChannelBroadcastInfoQuery.ContentPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("hasBrandedContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.ContentPolicyProperties {
      var _hasBrandedContent: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasBrandedContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelBroadcastInfoQuery.ContentPolicyProperties(
        hasBrandedContent = _hasBrandedContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.ContentPolicyProperties,
    ) {
      // The key is always written, as JSON null when the flag is null.
      writer.name("hasBrandedContent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasBrandedContent)
    }
  }

  /**
   * Reads one nullable list of strings. list() parses a JSON array, and nullable() covers the
   * whole list, not its elements: ["a", "b"] gives listOf("a", "b"), while null or a missing key
   * gives null. The elements use the non-null StringAdapter.
   */
  object ContentClassificationLabelBroadcasterPolicyProperties : Adapter<ChannelBroadcastInfoQuery.ContentClassificationLabelBroadcasterPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabelsAllowed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.ContentClassificationLabelBroadcasterPolicyProperties {
      var _contentClassificationLabelsAllowed: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _contentClassificationLabelsAllowed = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelBroadcastInfoQuery.ContentClassificationLabelBroadcasterPolicyProperties(
        contentClassificationLabelsAllowed = _contentClassificationLabelsAllowed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.ContentClassificationLabelBroadcasterPolicyProperties,
    ) {
      // A null list is written as JSON null, and an empty list as [].
      writer.name("contentClassificationLabelsAllowed")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelsAllowed)
    }
  }

  /**
   * Only __typename is picked out here. The tag model fragment supplies the rest from the same
   * object.
   */
  object Tag : Adapter<ChannelBroadcastInfoQuery.Tag> {
      private val RESPONSE_NAMES: List<String> = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Tag {
        var __typename: String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The fragment reads from the object's start, so the rewind must come before it. User wraps
        // this adapter in obj(true) so the rewind can happen.
        reader.rewind()
        val tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws when a tag object has no __typename; since tags are read through
        // list(), one such element makes the whole tags read fail.
        return ChannelBroadcastInfoQuery.Tag(
          __typename = __typename!!,
          tagModelFragment = tagModelFragment
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ChannelBroadcastInfoQuery.Tag
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment writes straight after __typename into the same object.
        TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
      }
    }

  /**
   * Handles free-form tags the same way Tag handles tags: it reads __typename by name, rewinds,
   * and hands the same object to the free-form tag fragment adapter, then builds FreeformTag from
   * both. The rewind needs a buffered reader, which User supplies by wrapping this adapter in
   * obj(true).
   */
  object FreeformTag : Adapter<ChannelBroadcastInfoQuery.FreeformTag> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.FreeformTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the loop the reader sits at the end of the tag object; the rewind returns it to the
      // first key so the fragment can read all fields.
      reader.rewind()
      val _freeformTagFragment = FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.fromJson(reader, customScalarAdapters)

      // ___typename!! fails with a NullPointerException for a free-form tag object that lacks
      // __typename.
      return ChannelBroadcastInfoQuery.FreeformTag(
        __typename = ___typename!!,
        freeformTagFragment = _freeformTagFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.FreeformTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same tag object right after __typename, without
      // a key of their own.
      FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.toJson(writer, customScalarAdapters, value.freeformTagFragment)
    }
  }

  /**
   * Reads the channel object, which holds one optional list of content classification labels.
   * Channel does no rewind itself, so Data wraps it in plain obj(); each list element is buffered
   * instead, because ContentClassificationLabel rewinds.
   */
  object Channel : Adapter<ChannelBroadcastInfoQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Channel {
      var _contentClassificationLabels: List<ChannelBroadcastInfoQuery.ContentClassificationLabel>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For example, "contentClassificationLabels": null gives null, [] gives an empty list,
          // and two label objects give a list of two ContentClassificationLabel models, each
          // parsed separately.
          0 -> _contentClassificationLabels = ContentClassificationLabel.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelBroadcastInfoQuery.Channel(
        contentClassificationLabels = _contentClassificationLabels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.Channel,
    ) {
      // Written as JSON null when the list is null, and otherwise as an array of label objects.
      writer.name("contentClassificationLabels")
      ContentClassificationLabel.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)
    }
  }

  /**
   * Reads __typename by name and then, after rewinding the same buffered object, the content
   * classification label fragment; the model keeps both. It relies on Channel wrapping it in
   * obj(true) so that the rewind can happen.
   */
  object ContentClassificationLabel : Adapter<ChannelBroadcastInfoQuery.ContentClassificationLabel> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.ContentClassificationLabel {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding lets the fragment adapter read the label object from its first key, even though
      // the loop already consumed it.
      reader.rewind()
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      // A label object without __typename makes ___typename!! throw, which also aborts reading the
      // whole contentClassificationLabels list.
      return ChannelBroadcastInfoQuery.ContentClassificationLabel(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.ContentClassificationLabel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields follow __typename in the same label object, and no key is written for the
      // fragment itself.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }
}
