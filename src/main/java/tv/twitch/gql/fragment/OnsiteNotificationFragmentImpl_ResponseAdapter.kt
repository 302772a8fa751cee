/*
 * Parses and writes the onsite notification fragment. The top-level adapter reads twelve fields
 * and delegates actions, creators and extra to their own adapters. Extra reads __typename, then
 * checks it against each of eight type names; on a match it rewinds and lets that type's adapter
 * read the same object. OnVideoComment and OnStory go one level deeper through Video and Creator1.
 * Writing mirrors reading: Extra writes __typename, then the fields of whichever parts are set,
 * all flattened into one object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object OnsiteNotificationFragmentImpl_ResponseAdapter {
  public object OnsiteNotificationFragment : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment> {
    /**
     * Positions 0 to 11 are the branch numbers in the when below; a new field needs an entry here,
     * a branch and a constructor argument, all kept in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("actions", "body", "category", "createdAt", "creators", "destinationType", "extra", "id", "isRead", "thumbnailURL", "type", "updatedAt")

    /**
     * Collects fields in whatever order the server sends them and builds nothing until the object
     * is exhausted, so a required field may arrive last.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment {
      var _actions: List<tv.twitch.gql.fragment.OnsiteNotificationFragment.Action>? = null
      var _body: String? = null
      var _category: String? = null
      var _createdAt: String? = null
      var _creators: List<tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator?>? = null
      var _destinationType: String? = null
      var _extra: tv.twitch.gql.fragment.OnsiteNotificationFragment.Extra? = null
      var _id: String? = null
      var _isRead: Boolean? = null
      var _thumbnailURL: String? = null
      var _type: String? = null
      var _updatedAt: String? = null

      while (true) {
        // Unlisted keys are skipped by selectName, and its -1 at the end of the object exits
        // through else.
        when (reader.selectName(RESPONSE_NAMES)) {
          // actions is a required array of non-null Action objects.
          0 -> _actions = Action.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _body = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _category = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // Here nullable() sits inside list(), so a null entry in creators is kept as a null
          // element instead of failing; [null, {...}] gives two entries.
          4 -> _creators = Creator.obj().nullable().list().fromJson(reader, customScalarAdapters)
          5 -> _destinationType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Only extra is buffered at this level, because Extra.fromJson rewinds the reader once
          // for each matching type.
          6 -> _extra = Extra.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _isRead = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _thumbnailURL = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _updatedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Eight fields are required and fail through !! when absent: actions, category, createdAt,
      // creators, id, thumbnailURL, type and updatedAt. body, destinationType, extra and isRead
      // stay null if missing.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment(
        actions = _actions!!,
        body = _body,
        category = _category!!,
        createdAt = _createdAt!!,
        creators = _creators!!,
        destinationType = _destinationType,
        extra = _extra,
        id = _id!!,
        isRead = _isRead,
        thumbnailURL = _thumbnailURL!!,
        type = _type!!,
        updatedAt = _updatedAt!!
      )
    }

    /**
     * Always emits all twelve keys in RESPONSE_NAMES order and writes null for unset optional
     * ones.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment,
    ) {
      writer.name("actions")
      Action.obj().list().toJson(writer, customScalarAdapters, value.actions)
      writer.name("body")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.body)
      writer.name("category")
      StringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("createdAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("creators")
      // Null creator entries are written back as JSON null, which keeps the list positions as they
      // were read.
      Creator.obj().nullable().list().toJson(writer, customScalarAdapters, value.creators)
      writer.name("destinationType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.destinationType)
      writer.name("extra")
      // Same chain as on read, so a null extra is written as JSON null.
      Extra.obj(true).nullable().toJson(writer, customScalarAdapters, value.extra)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isRead")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isRead)
      writer.name("thumbnailURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnailURL)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("updatedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  /**
   * An action needs type and url; body is optional.
   */
  public object Action : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.Action> {
    private val RESPONSE_NAMES: List<String> = listOf("body", "type", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.Action {
      var _body: String? = null
      var _type: String? = null
      var _url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _body = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"type":"x","url":"y"} yields Action(body = null, type = "x", url = "y"),
      // while dropping url would throw here.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.Action(
        body = _body,
        type = _type!!,
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.Action,
    ) {
      writer.name("body")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.body)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * id and displayName are required, and profileImageURL may be null.
   */
  public object Creator : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator> {
    private val RESPONSE_NAMES: List<String> = listOf("profileImageURL", "id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator {
      var _profileImageURL: String? = null
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator(
        profileImageURL = _profileImageURL,
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator,
    ) {
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Reads a polymorphic object whose remaining fields depend on __typename; the caller's obj(true)
   * makes the repeated rewinds possible.
   */
  public object Extra : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.Extra> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.Extra {
      var ___typename: String? = null

      // This first pass picks out only __typename; every other key is skipped here and read again
      // after a rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onClip: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnClip? = null
      // evaluate holds only when ___typename equals "Clip"; each check below names a single
      // distinct type, so at most one branch runs per object.
      if (possibleTypes("Clip").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewinds to the first key of the buffered object so OnClip finds slug even if it came
        // before __typename.
        reader.rewind()
        _onClip = OnClip.fromJson(reader, customScalarAdapters)
      }

      var _onVideo: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideo? = null
      // For __typename "Video" only this branch runs: OnVideo reads id, offsetSeconds and title
      // from the same object, and the other seven parts stay null.
      if (possibleTypes("Video").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onVideo = OnVideo.fromJson(reader, customScalarAdapters)
      }

      var _onVideoComment: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideoComment? = null
      // A video comment carries its own id, separate from the nested video's id, which Video reads
      // one level down.
      if (possibleTypes("VideoComment").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onVideoComment = OnVideoComment.fromJson(reader, customScalarAdapters)
      }

      var _onUser: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnUser? = null
      // A User match reads login from the same object; the rewind is needed because the first pass
      // consumed the keys.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      var _onGame: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnGame? = null
      // An unknown typename matches none of these checks, so every on* field stays null while
      // __typename itself is still kept.
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      var _onOnsiteNotificationExternalLink: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationExternalLink? = null
      if (possibleTypes("OnsiteNotificationExternalLink").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onOnsiteNotificationExternalLink = OnOnsiteNotificationExternalLink.fromJson(reader, customScalarAdapters)
      }

      var _onOnsiteNotificationGuestStar: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationGuestStar? = null
      // A guest star part needs both channelID and channelName; its adapter throws if either is
      // absent from the extra object.
      if (possibleTypes("OnsiteNotificationGuestStar").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onOnsiteNotificationGuestStar = OnOnsiteNotificationGuestStar.fromJson(reader, customScalarAdapters)
      }

      var _onStory: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnStory? = null
      // Story is the only part with a required nested object, creator, which is read through
      // Creator1.
      if (possibleTypes("Story").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onStory = OnStory.fromJson(reader, customScalarAdapters)
      }

      // A missing __typename matches no branch above and then fails here on !!.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.Extra(
        __typename = ___typename!!,
        onClip = _onClip,
        onVideo = _onVideo,
        onVideoComment = _onVideoComment,
        onUser = _onUser,
        onGame = _onGame,
        onOnsiteNotificationExternalLink = _onOnsiteNotificationExternalLink,
        onOnsiteNotificationGuestStar = _onOnsiteNotificationGuestStar,
        onStory = _onStory
      )
    }

    /**
     * Produces one flat object: __typename followed by the fields of each non-null part, with no
     * key per part. For an OnClip value the output is {"__typename":"Clip","slug":...}.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.Extra,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null parts are skipped entirely; if more than one part is set, all their keys are appended
      // in this order.
      if (value.onClip != null) {
        OnClip.toJson(writer, customScalarAdapters, value.onClip)
      }
      if (value.onVideo != null) {
        OnVideo.toJson(writer, customScalarAdapters, value.onVideo)
      }
      if (value.onVideoComment != null) {
        OnVideoComment.toJson(writer, customScalarAdapters, value.onVideoComment)
      }
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onOnsiteNotificationExternalLink != null) {
        OnOnsiteNotificationExternalLink.toJson(writer, customScalarAdapters, value.onOnsiteNotificationExternalLink)
      }
      if (value.onOnsiteNotificationGuestStar != null) {
        OnOnsiteNotificationGuestStar.toJson(writer, customScalarAdapters, value.onOnsiteNotificationGuestStar)
      }
      if (value.onStory != null) {
        OnStory.toJson(writer, customScalarAdapters, value.onStory)
      }
    }
  }

  /**
   * Reads the clip part of extra; slug is its only field and is required.
   */
  public object OnClip : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnClip> {
    private val RESPONSE_NAMES: List<String> = listOf("slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnClip {
      var _slug: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnClip(
        slug = _slug!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnClip,
    ) {
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }
  }

  /**
   * id and title are required, while offsetSeconds may be null.
   */
  public object OnVideo : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideo> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "offsetSeconds", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideo {
      var _id: String? = null
      var _offsetSeconds: Int? = null
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null or an absent offsetSeconds both leave the offset null instead of failing.
          1 -> _offsetSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideo(
        id = _id!!,
        offsetSeconds = _offsetSeconds,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideo,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("offsetSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.offsetSeconds)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Combines a required id, an optional offset and an optional nested video object.
   */
  public object OnVideoComment : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideoComment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "contentOffsetSeconds", "video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideoComment {
      var _id: String? = null
      var _contentOffsetSeconds: Int? = null
      var _video: tv.twitch.gql.fragment.OnsiteNotificationFragment.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _contentOffsetSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Video needs no buffering because it has no inline parts and never rewinds; a JSON null
          // gives a null video.
          2 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideoComment(
        id = _id!!,
        contentOffsetSeconds = _contentOffsetSeconds,
        video = _video
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnVideoComment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("contentOffsetSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.contentOffsetSeconds)
      writer.name("video")
      // Writes "video":null when no nested video is set, so the key is always present.
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Holds just the id of the nested video object.
   */
  public object Video : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.Video {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the nested object lacks id even though video itself is optional: optional covers
      // null, not an empty object such as {}.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.Video(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * login is required, so a User-typed extra without it fails here.
   */
  public object OnUser : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnUser {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnUser(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnUser,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Reads the id of a Game extra; it has the same shape as Video but a separate model type.
   */
  public object OnGame : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnGame {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with OnUser, a match on the type with the field missing throws instead of leaving the
      // part null.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnGame(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnGame,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * url is required for an external link part.
   */
  public object OnOnsiteNotificationExternalLink : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationExternalLink> {
    private val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationExternalLink {
      var _url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationExternalLink(
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationExternalLink,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Reads two required strings from a guest star extra.
   */
  public object OnOnsiteNotificationGuestStar : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationGuestStar> {
    private val RESPONSE_NAMES: List<String> = listOf("channelID", "channelName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationGuestStar {
      var _channelID: String? = null
      var _channelName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _channelName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Either name missing throws; both must appear in the same extra object as __typename.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationGuestStar(
        channelID = _channelID!!,
        channelName = _channelName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnOnsiteNotificationGuestStar,
    ) {
      writer.name("channelID")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
      writer.name("channelName")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    }
  }

  /**
   * id and creator are both required, and creator is itself an object parsed by Creator1.
   */
  public object OnStory : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.OnStory> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "creator")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.OnStory {
      var _id: String? = null
      var _creator: tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Plain obj() opens and closes the nested creator object around Creator1.fromJson.
          1 -> _creator = Creator1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fails if either id or creator was absent; a creator object without id already fails
      // earlier inside Creator1.
      return tv.twitch.gql.fragment.OnsiteNotificationFragment.OnStory(
        id = _id!!,
        creator = _creator!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.OnStory,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("creator")
      // Unlike the inline parts, creator gets its own key and a nested object.
      Creator1.obj().toJson(writer, customScalarAdapters, value.creator)
    }
  }

  /**
   * Reads only the creator's id inside a story part.
   */
  public object Creator1 : Adapter<tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator1 {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator1(
        id = _id!!
      )
    }

    /**
     * Writes only the id; the surrounding braces come from Creator1.obj() in OnStory.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OnsiteNotificationFragment.Creator1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
