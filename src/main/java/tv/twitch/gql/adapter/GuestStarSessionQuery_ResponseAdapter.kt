/*
 * Converts the GuestStarSessionQuery response between JSON and its model classes through a tree of
 * adapters: Data dispatches to CurrentUser, User and GuestStarSession, GuestStarSession to Host, a
 * list of Guest and Self, Host to BroadcastSettings (then Game) and Stream, and each Guest to
 * User1, Audio and Video. Each fromJson gathers fields into local nullables in whatever order the
 * keys arrive, then builds the model, applying !! to required fields so that a missing one throws.
 * CurrentUser, User1 and Self read __typename, rewind and pass the same object to a fragment
 * adapter, which is why each of their callers wraps them with obj(true). Each toJson writes fields
 * in RESPONSE_NAMES order inside an object opened by the obj wrapper.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSessionQuery
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GuestStarUserFragment
import tv.twitch.gql.fragment.GuestStarUserFragmentImpl_ResponseAdapter

object GuestStarSessionQuery_ResponseAdapter {
  object Data : Adapter<GuestStarSessionQuery.Data> {
      /**
       * Each name's position is the index selectName returns, so reordering this list means
       * reordering the when branches to match.
       */
      private val RESPONSE_NAMES = listOf("currentUser", "user", "guestStarSession")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Data {
        var _currentUser: GuestStarSessionQuery.CurrentUser? = null
        var _user: GuestStarSessionQuery.User? = null
        var _guestStarSession: GuestStarSessionQuery.GuestStarSession? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            // Buffered because CurrentUser.fromJson rewinds to replay its object for the user
            // fragment; user and guestStarSession are read unbuffered because their adapters never
            // rewind.
            0 -> _currentUser = CurrentUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
            1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
            2 -> _guestStarSession = GuestStarSession.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // All three fields stay nullable, so an empty object {} decodes to Data(null, null, null)
        // without throwing.
        return GuestStarSessionQuery.Data(
          currentUser = _currentUser,
          user = _user,
          guestStarSession = _guestStarSession
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Data) {
        writer.name("currentUser")
        CurrentUser.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentUser)
        writer.name("user")
        User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        writer.name("guestStarSession")
        GuestStarSession.obj().nullable().toJson(writer, customScalarAdapters, value.guestStarSession)
      }
  }

  object CurrentUser : Adapter<GuestStarSessionQuery.CurrentUser> {
      private val RESPONSE_NAMES = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.CurrentUser {
        var _typename: String? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The fragment reads its fields from the same object, so start over from its beginning
        reader.rewind()
        // This runs after the rewind, so the fragment reads the currentUser object from its first
        // key, including the __typename consumed above.
        val guestStarUserFragment = GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.fromJson(reader, customScalarAdapters)
        // _typename!! throws when the object had no __typename key.
        return GuestStarSessionQuery.CurrentUser(
          __typename = _typename!!,
        guestStarUserFragment = guestStarUserFragment)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.CurrentUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written before the fragment, so its fields are written into the same
        // currentUser object, after __typename.
        GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.toJson(writer, customScalarAdapters, value.guestStarUserFragment)
      }
  }

  object User : Adapter<GuestStarSessionQuery.User> {
    /**
     * Unlike most lists in this file it is public; selectName maps id, login and displayName to 0,
     * 1 and 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.User {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required: {"id":"1","login":"a"} without displayName fails at
      // _displayName!!.
      return GuestStarSessionQuery.User(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  object GuestStarSession : Adapter<GuestStarSessionQuery.GuestStarSession> {
      private val RESPONSE_NAMES = listOf("id", "host", "guests", "self")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.GuestStarSession {
        var _id: String? = null
        var _host: GuestStarSessionQuery.Host? = null
        var _guests: List<GuestStarSessionQuery.Guest>? = null
        var _self: GuestStarSessionQuery.Self? = null
        // Keys may arrive in any order, because selectName matches them by name; the loop ends
        // once it returns an index outside the list.
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> _host = Host.obj().fromJson(reader, customScalarAdapters)
            // Each element of the guests array goes through Guest.obj(). An empty array gives an
            // empty list, which passes the !! below, but a missing guests key does not.
            2 -> _guests = Guest.obj().list().fromJson(reader, customScalarAdapters)
            // self is the only nullable field here, and it is buffered because Self.fromJson
            // rewinds for its fragment.
            3 -> _self = Self.obj(true).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // id, host and guests are required and throw if absent; self may stay null.
        return GuestStarSessionQuery.GuestStarSession(
          id = _id!!,
          host = _host!!,
          guests = _guests!!,
          self = _self
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.GuestStarSession) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("host")
        // host is written without nullable, matching the non-null field it was decoded into.
        Host.obj().toJson(writer, customScalarAdapters, value.host)
        writer.name("guests")
        Guest.obj().list().toJson(writer, customScalarAdapters, value.guests)
        writer.name("self")
        Self.obj(true).nullable().toJson(writer, customScalarAdapters, value.self)
      }
  }

  object Host : Adapter<GuestStarSessionQuery.Host> {
    val RESPONSE_NAMES: List<String> = listOf("id", "broadcastSettings", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Host {
      var _id: String? = null
      var _broadcastSettings: GuestStarSessionQuery.BroadcastSettings? = null
      var _stream: GuestStarSessionQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // broadcastSettings and stream may each be null, so
          // {"id":"h","broadcastSettings":null,"stream":null} decodes to Host("h", null, null).
          1 -> _broadcastSettings = BroadcastSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required here.
      return GuestStarSessionQuery.Host(
        id = _id!!,
        broadcastSettings = _broadcastSettings,
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.Host,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("broadcastSettings")
      BroadcastSettings.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)

      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object BroadcastSettings : Adapter<GuestStarSessionQuery.BroadcastSettings> {
      private val RESPONSE_NAMES = listOf("title", "game")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.BroadcastSettings {
        var _title: String? = null
        var _game: GuestStarSessionQuery.Game? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
            // game is nullable while title is required: {"title":"t","game":null} gives
            // BroadcastSettings("t", null).
            1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return GuestStarSessionQuery.BroadcastSettings(
          title = _title!!,
          game = _game
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.BroadcastSettings) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("game")
        Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      }
  }

  object Game : Adapter<GuestStarSessionQuery.Game> {
      private val RESPONSE_NAMES = listOf("displayName")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Game {
        var _displayName: String? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // displayName is required, so a game object without it throws here.
        return GuestStarSessionQuery.Game(
          displayName = _displayName!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Game) {
        writer.name("displayName")
        StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      }
  }

  object Stream : Adapter<GuestStarSessionQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Stream {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only field and it is required.
      return GuestStarSessionQuery.Stream(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.Stream,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Guest : Adapter<GuestStarSessionQuery.Guest> {
      private val RESPONSE_NAMES = listOf("id", "participantID", "isSlotLive", "user", "audio", "video")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Guest {
        var _id: String? = null
        var _participantID: String? = null
        var _isSlotLive: Boolean? = null
        var _user: GuestStarSessionQuery.User1? = null
        var _audio: GuestStarSessionQuery.Audio? = null
        var _video: GuestStarSessionQuery.Video? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> _participantID = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> _isSlotLive = BooleanAdapter.fromJson(reader, customScalarAdapters)
            // User1 is buffered because its fromJson rewinds; audio and video are plain objects
            // because their adapters read each key once.
            3 -> _user = User1.obj(true).fromJson(reader, customScalarAdapters)
            4 -> _audio = Audio.obj().fromJson(reader, customScalarAdapters)
            5 -> _video = Video.obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Every Guest field is required. A guest entry missing any of the six keys throws, and
        // that failure aborts decoding of the whole guests list.
        return GuestStarSessionQuery.Guest(
          id = _id!!,
          participantID = _participantID!!,
          isSlotLive = _isSlotLive!!,
          user = _user!!,
          audio = _audio!!,
          video = _video!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Guest) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("participantID")
        StringAdapter.toJson(writer, customScalarAdapters, value.participantID)
        writer.name("isSlotLive")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isSlotLive)
        writer.name("user")
        User1.obj(true).toJson(writer, customScalarAdapters, value.user)
        writer.name("audio")
        Audio.obj().toJson(writer, customScalarAdapters, value.audio)
        writer.name("video")
        Video.obj().toJson(writer, customScalarAdapters, value.video)
      }
  }

  object User1 : Adapter<GuestStarSessionQuery.User1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Follows the same shape as CurrentUser but builds the distinct User1 type, so the two
     * adapters are not interchangeable.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.User1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind the fragment adapter would start past the last key and find the object
      // already exhausted.
      reader.rewind()
      // Reads the user object again from its first key, including __typename.
      val _guestStarUserFragment = GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.fromJson(reader, customScalarAdapters)

      // ___typename!! throws if the object had no __typename key.
      return GuestStarSessionQuery.User1(
        __typename = ___typename!!,
        guestStarUserFragment = _guestStarUserFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.User1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same user object, after __typename.
      GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.toJson(writer, customScalarAdapters, value.guestStarUserFragment)
    }
  }

  object Audio : Adapter<GuestStarSessionQuery.Audio> {
      /**
       * Audio and Video read the same three Boolean keys but build different model types, so each
       * needs its own adapter.
       */
      private val RESPONSE_NAMES = listOf("isHostEnabled", "isGuestEnabled", "isAvailable")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Audio {
        var _isHostEnabled: Boolean? = null
        var _isGuestEnabled: Boolean? = null
        var _isAvailable: Boolean? = null
        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> _isHostEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
            1 -> _isGuestEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
            2 -> _isAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // All three flags are required; whichever one is absent throws at its !!.
        return GuestStarSessionQuery.Audio(
          isHostEnabled = _isHostEnabled!!,
          isGuestEnabled = _isGuestEnabled!!,
          isAvailable = _isAvailable!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.Audio) {
        writer.name("isHostEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isHostEnabled)
        writer.name("isGuestEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isGuestEnabled)
        writer.name("isAvailable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)
      }
  }

  object Video : Adapter<GuestStarSessionQuery.Video> {
    val RESPONSE_NAMES: List<String> = listOf("isHostEnabled", "isGuestEnabled", "isAvailable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Video {
      var _isHostEnabled: Boolean? = null
      var _isGuestEnabled: Boolean? = null
      var _isAvailable: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isHostEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isGuestEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As in Audio, any of the three flags missing from the video object throws here.
      return GuestStarSessionQuery.Video(
        isHostEnabled = _isHostEnabled!!,
        isGuestEnabled = _isGuestEnabled!!,
        isAvailable = _isAvailable!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.Video,
    ) {
      writer.name("isHostEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isHostEnabled)

      writer.name("isGuestEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGuestEnabled)

      writer.name("isAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)
    }
  }

  object Self : Adapter<GuestStarSessionQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.Self {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Replays the self object for the fragment; this depends on GuestStarSession reading self
      // through Self.obj(true).
      reader.rewind()
      val _guestStarSelfEdgeFragment = GuestStarSelfEdgeFragmentImpl_ResponseAdapter.GuestStarSelfEdgeFragment.fromJson(reader, customScalarAdapters)

      // ___typename!! throws if the self object had no __typename key.
      return GuestStarSessionQuery.Self(
        __typename = ___typename!!,
        guestStarSelfEdgeFragment = _guestStarSelfEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionQuery.Self,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same self object, after __typename.
      GuestStarSelfEdgeFragmentImpl_ResponseAdapter.GuestStarSelfEdgeFragment.toJson(writer, customScalarAdapters, value.guestStarSelfEdgeFragment)
    }
  }
}
