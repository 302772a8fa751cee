/*
 * Converts the JSON response of UserByIdWatchPartyQuery to and from nested Kotlin models, one
 * adapter object per level: Data holds a user, a user holds a watch party and a stream, a watch
 * party holds a session and an error, and a session's decoration holds an item whose details may
 * carry episode fields. Each fromJson fills local variables from the keys it knows, then builds
 * the model and throws if a required one is still null. Stream and Details rewind the reader, so
 * callers reach them through obj(true), which buffers the object first. Most toJson methods write
 * every key, null included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.UserByIdWatchPartyQuery
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.fragment.StreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.WatchPartyErrorCode
import tv.twitch.gql.type.WatchPartyItemType
import tv.twitch.gql.type.WatchPartyState
import tv.twitch.gql.type.adapter.WatchPartyErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.WatchPartyItemType_ResponseAdapter
import tv.twitch.gql.type.adapter.WatchPartyState_ResponseAdapter

object UserByIdWatchPartyQuery_ResponseAdapter {
  /**
   * Reads the top-level data object; an absent user key and a JSON null both leave user null.
   */
  object Data : Adapter<UserByIdWatchPartyQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Data {
      var _user: UserByIdWatchPartyQuery.User? = null

      // selectName gives the index of a listed key; any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Not buffered, since the User adapter never rewinds the reader.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserByIdWatchPartyQuery.Data(
        user = _user
      )
    }

    /**
     * Writes only the key and value; the caller has already opened the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Reads a user: id and login are required, while watchParty and stream may be null.
   */
  object User : Adapter<UserByIdWatchPartyQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "watchParty", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.User {
      // Every local starts null, so a key the response lacks stays null until the checks below.
      var _id: String? = null
      var _login: String? = null
      var _watchParty: UserByIdWatchPartyQuery.WatchParty? = null
      var _stream: UserByIdWatchPartyQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _watchParty = WatchParty.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the stream object, because the Stream adapter rewinds the reader to
          // read its fragment.
          3 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the response had no id or login.
      return UserByIdWatchPartyQuery.User(
        id = _id!!,
        login = _login!!,
        watchParty = _watchParty,
        stream = _stream
      )
    }

    /**
     * Writes all four keys in this order, with null for a missing watch party or stream.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("watchParty")
      WatchParty.obj().nullable().toJson(writer, customScalarAdapters, value.watchParty)
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * A watch party carries a session and an error, each nullable on its own; the code does not
   * require exactly one of them to be set.
   */
  object WatchParty : Adapter<UserByIdWatchPartyQuery.WatchParty> {
    private val RESPONSE_NAMES: List<String> = listOf("session", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.WatchParty {
      var _session: UserByIdWatchPartyQuery.Session? = null
      var _error: UserByIdWatchPartyQuery.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither Session nor Error rewinds the reader, so plain obj() is enough here.
          0 -> _session = Session.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserByIdWatchPartyQuery.WatchParty(
        session = _session,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.WatchParty) {
      // Both keys are always written, with null for a missing session or error.
      writer.name("session")
      Session.obj().nullable().toJson(writer, customScalarAdapters, value.session)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Reads a session: decoration may be null, while id, state, title and viewersCount are required.
   */
  object Session : Adapter<UserByIdWatchPartyQuery.Session> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "decoration", "state", "title", "viewersCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Session {
      var _id: String? = null
      var _decoration: UserByIdWatchPartyQuery.Decoration? = null
      var _state: WatchPartyState? = null
      var _title: String? = null
      var _viewersCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _decoration = Decoration.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _state = WatchPartyState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _viewersCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if id, state, title or viewersCount is missing, so
      // {"id":"a","title":"t","viewersCount":3} with no state fails here.
      return UserByIdWatchPartyQuery.Session(
        id = _id!!,
        decoration = _decoration,
        state = _state!!,
        title = _title!!,
        viewersCount = _viewersCount!!
      )
    }

    /**
     * Writes decoration as null when absent and every other field as its value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Session) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("decoration")
      Decoration.obj().nullable().toJson(writer, customScalarAdapters, value.decoration)
      writer.name("state")
      WatchPartyState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("viewersCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }

  /**
   * A decoration wraps exactly one required item.
   */
  object Decoration : Adapter<UserByIdWatchPartyQuery.Decoration> {
    private val RESPONSE_NAMES: List<String> = listOf("item")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Decoration {
      var _item: UserByIdWatchPartyQuery.Item? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // item is not wrapped in nullable(), and Item never rewinds, so it is read unbuffered.
          0 -> _item = Item.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the decoration had no item.
      return UserByIdWatchPartyQuery.Decoration(
        item = _item!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Decoration) {
      writer.name("item")
      Item.obj().toJson(writer, customScalarAdapters, value.item)
    }
  }

  /**
   * Reads an item: primeVideoLink and details may be null, and every other field is required.
   */
  object Item : Adapter<UserByIdWatchPartyQuery.Item> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "title", "thumbnailURL", "isMature", "primeVideoLink", "details")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Item {
      var _id: String? = null
      var _type: WatchPartyItemType? = null
      var _title: String? = null
      var _thumbnailURL: String? = null
      var _isMature: Boolean? = null
      var _primeVideoLink: String? = null
      var _details: UserByIdWatchPartyQuery.Details? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = WatchPartyItemType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _thumbnailURL = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // primeVideoLink is the only nullable scalar in the item, so a JSON null here is
          // accepted.
          5 -> _primeVideoLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers details because the Details adapter rewinds the reader to read its
          // episode fields.
          6 -> _details = Details.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if id, type, title, thumbnailURL or isMature is missing; an isMature of false is
      // kept, since only a missing value is null.
      return UserByIdWatchPartyQuery.Item(
        id = _id!!,
        type = _type!!,
        title = _title!!,
        thumbnailURL = _thumbnailURL!!,
        isMature = _isMature!!,
        primeVideoLink = _primeVideoLink,
        details = _details
      )
    }

    /**
     * All seven keys are written; primeVideoLink and details come out as null when absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Item) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      WatchPartyItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("thumbnailURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnailURL)
      writer.name("isMature")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
      writer.name("primeVideoLink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primeVideoLink)
      writer.name("details")
      Details.obj(true).nullable().toJson(writer, customScalarAdapters, value.details)
    }
  }

  /**
   * Details reads __typename, then reads episode fields from the same object only when that type
   * name is EpisodeDetails; for any other type name onEpisodeDetails stays null.
   */
  object Details : Adapter<UserByIdWatchPartyQuery.Details> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Details {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onEpisodeDetails: UserByIdWatchPartyQuery.OnEpisodeDetails? = null
      // For {"__typename":"EpisodeDetails","season":2,"episode":5} the check passes and
      // onEpisodeDetails gets season 2, episode 5 and a null series.
      if (possibleTypes("EpisodeDetails").evaluate(customScalarAdapters.variables(), ___typename)) {
        // The episode fields sit in the same object, so start over from its beginning; this works
        // because Item reads Details with obj(true).
        reader.rewind()
        _onEpisodeDetails = OnEpisodeDetails.fromJson(reader, customScalarAdapters)
      }

      // Throws if the object had no __typename.
      return UserByIdWatchPartyQuery.Details(
        __typename = ___typename!!,
        onEpisodeDetails = _onEpisodeDetails
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Details) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The episode fields go into the same object with no key of their own, and only when
      // present.
      if (value.onEpisodeDetails != null) {
        OnEpisodeDetails.toJson(writer, customScalarAdapters, value.onEpisodeDetails)
      }
    }
  }

  /**
   * Reads the fields of the EpisodeDetails case; series, season and episode may each be null, so
   * an object with none of them still yields a value with three nulls.
   */
  object OnEpisodeDetails : Adapter<UserByIdWatchPartyQuery.OnEpisodeDetails> {
    private val RESPONSE_NAMES: List<String> = listOf("series", "season", "episode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.OnEpisodeDetails {
      var _series: String? = null
      var _season: Int? = null
      var _episode: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _series = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _season = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _episode = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserByIdWatchPartyQuery.OnEpisodeDetails(
        series = _series,
        season = _season,
        episode = _episode
      )
    }

    /**
     * Writes all three keys, null included; Details places them in its object right after
     * __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.OnEpisodeDetails) {
      writer.name("series")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.series)
      writer.name("season")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.season)
      writer.name("episode")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.episode)
    }
  }

  /**
   * An error carries one required code enum.
   */
  object Error : Adapter<UserByIdWatchPartyQuery.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Error {
      var _code: WatchPartyErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = WatchPartyErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the error object had no code.
      return UserByIdWatchPartyQuery.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Error) {
      writer.name("code")
      WatchPartyErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * A stream reads __typename itself and takes every other field from the stream model fragment,
   * read from the same object; unlike Details, the fragment is read for any type name.
   */
  object Stream : Adapter<UserByIdWatchPartyQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByIdWatchPartyQuery.Stream {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Return to the object's beginning so the fragment sees all its keys; User reaches Stream
      // through obj(true), which makes this possible.
      reader.rewind()
      val _streamModelFragment = StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.fromJson(reader, customScalarAdapters)

      return UserByIdWatchPartyQuery.Stream(
        __typename = ___typename!!,
        streamModelFragment = _streamModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByIdWatchPartyQuery.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same object, with no key of their own.
      StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.toJson(writer, customScalarAdapters, value.streamModelFragment)
    }
  }
}
