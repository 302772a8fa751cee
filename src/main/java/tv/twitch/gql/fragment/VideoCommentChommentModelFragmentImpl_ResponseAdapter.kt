/*
 * Converts the comment fragment between JSON and the data classes of
 * VideoCommentChommentModelFragment, with one adapter object per nested class. Reading starts at
 * the top adapter, which hands each nested object to its own adapter through obj(), so the calls
 * follow the JSON nesting: comment, then commenter, then message with its fragments, emotes and
 * badges, then video with its owner. Each fromJson collects fields into local nullable variables
 * in whatever order the JSON gives them and builds the data class only at the end. Each toJson
 * writes only names and values; the surrounding object braces come from the obj() wrapper that the
 * caller uses.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object VideoCommentChommentModelFragmentImpl_ResponseAdapter {
  public object VideoCommentChommentModelFragment : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment> {
    /**
     * The position of each name in this list is the number selectName returns for it, so the when
     * branches in fromJson must keep the same order; reordering one without the other would store
     * values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("commenter", "contentOffsetSeconds", "createdAt", "id", "message", "video")

    /**
     * Fields may arrive in any order. For example, {"id":"7","createdAt":"t"} gives index 3 and
     * then 2, and leaves commenter, message and video null. A repeated name just overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment {
      var _commenter: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Commenter? = null
      var _contentOffsetSeconds: Int? = null
      var _createdAt: String? = null
      var _id: String? = null
      var _message: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Message? = null
      var _video: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Video? = null

      // Loops until selectName gives a result outside 0 to 5, which stops reading this object's
      // fields.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads a nested JSON object with the Commenter adapter below, and nullable() lets
          // a JSON null become a null commenter.
          0 -> _commenter = Commenter.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _contentOffsetSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _createdAt = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _message = Message.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // createdAt and id are required: if either name never appeared, its !! throws a
      // NullPointerException, while the other fields simply stay null when absent.
      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment(
        commenter = _commenter,
        contentOffsetSeconds = _contentOffsetSeconds,
        createdAt = _createdAt!!,
        id = _id!!,
        message = _message,
        video = _video
      )
    }

    /**
     * Writes the six fields in RESPONSE_NAMES order using the same adapter chain as fromJson; a
     * null commenter, offset, message or video is written as JSON null rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment,
    ) {
      writer.name("commenter")
      Commenter.obj().nullable().toJson(writer, customScalarAdapters, value.commenter)
      writer.name("contentOffsetSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.contentOffsetSeconds)
      writer.name("createdAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("message")
      Message.obj().nullable().toJson(writer, customScalarAdapters, value.message)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Reads a commenter object; all three strings are required, so a missing one makes its !! in
   * fromJson throw.
   */
  public object Commenter : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Commenter> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Commenter {
      var _id: String? = null
      var _displayName: String? = null
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Commenter(
        id = _id!!,
        displayName = _displayName!!,
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Commenter,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Maps the message object: fragments is a required list, while userBadges and userColor may be
   * null.
   */
  public object Message : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Message> {
    private val RESPONSE_NAMES: List<String> = listOf("fragments", "userBadges", "userColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Message {
      var _fragments: List<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Fragment>? = null
      var _userBadges: List<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.UserBadge>? = null
      var _userColor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and obj() reads each element through the Fragment adapter.
          // Without nullable(), this field expects a list, and an absent one fails at the !!
          // below.
          0 -> _fragments = Fragment.obj().list().fromJson(reader, customScalarAdapters)
          // The wrapping order matters: list().nullable() allows the whole array to be null, but
          // each badge inside must still be an object.
          1 -> _userBadges = UserBadge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _userColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Message(
        fragments = _fragments!!,
        userBadges = _userBadges,
        userColor = _userColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Message,
    ) {
      writer.name("fragments")
      Fragment.obj().list().toJson(writer, customScalarAdapters, value.fragments)
      writer.name("userBadges")
      UserBadge.obj().list().nullable().toJson(writer, customScalarAdapters, value.userBadges)
      writer.name("userColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.userColor)
    }
  }

  /**
   * Reads one piece of the message: its text is required, and emote stays null when the JSON gives
   * null or omits it.
   */
  public object Fragment : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Fragment> {
    private val RESPONSE_NAMES: List<String> = listOf("emote", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Fragment {
      var _emote: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Emote? = null
      var _text: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emote = Emote.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // emote is passed through unchecked, so a fragment with only {"text":"hi"} gives
      // Fragment(null, "hi").
      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Fragment(
        emote = _emote,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Fragment,
    ) {
      writer.name("emote")
      Emote.obj().nullable().toJson(writer, customScalarAdapters, value.emote)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * All three emote fields are nullable, so an empty object {} yields Emote(null, null, null) with
   * no exception.
   */
  public object Emote : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Emote> {
    private val RESPONSE_NAMES: List<String> = listOf("from", "emoteID", "to")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Emote {
      var _from: Int? = null
      var _emoteID: String? = null
      var _to: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _from = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _emoteID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _to = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, unlike most adapters in this file, so no emote field can make
      // fromJson throw for being absent.
      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Emote(
        from = _from,
        emoteID = _emoteID,
        to = _to
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Emote,
    ) {
      writer.name("from")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("emoteID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.emoteID)
      writer.name("to")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.to)
    }
  }

  /**
   * Both badge strings are required; a badge object without version throws at the !! below.
   */
  public object UserBadge : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.UserBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("setID", "version")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.UserBadge {
      var _setID: String? = null
      var _version: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.UserBadge(
        setID = _setID!!,
        version = _version!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.UserBadge,
    ) {
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
    }
  }

  /**
   * Reads the video with a required id and an optional owner, which is read through the Owner
   * adapter.
   */
  public object Video : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Video {
      var _id: String? = null
      var _owner: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Video(
        id = _id!!,
        owner = _owner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  /**
   * The innermost adapter of this file; an owner object must carry an id, or fromJson throws.
   */
  public object Owner : Adapter<tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Owner {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Owner(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoCommentChommentModelFragment.Owner,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
