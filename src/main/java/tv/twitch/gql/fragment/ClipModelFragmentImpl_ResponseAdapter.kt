/*
 * Converts clip data between JSON and the ClipModelFragment model and its nested types, with one
 * stateless adapter object per type. Each fromJson reads field values into local nullable
 * variables in whatever order the JSON supplies them, then builds the model, forcing required
 * fields with !!. Each toJson writes the same fields back in a fixed order. Nested objects pass
 * through obj() wrappers, which open and close the JSON object, so the bodies here handle only
 * names and values. Asset and PreviewThumbnailProperties read their object twice, once for
 * __typename and once through a separate fragment adapter after rewind, so their callers wrap them
 * with obj(true).
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ClipModelFragmentImpl_ResponseAdapter {
  /**
   * Top-level clip adapter; the fields it accepts and emits are fixed by RESPONSE_NAMES together
   * with the matching when branches and the write order in toJson.
   */
  public object ClipModelFragment : Adapter<tv.twitch.gql.fragment.ClipModelFragment> {
    /**
     * A name's position here is the index selectName returns, so this list must stay in step with
     * the when branches in fromJson; for example a "viewCount" key yields 5 and is read with
     * IntAdapter. Adding a field means appending a name here and adding a branch with the same
     * index.
     */
    private val RESPONSE_NAMES: List<String> = listOf("url", "slug", "title", "id", "durationSeconds", "viewCount", "game", "broadcaster", "broadcast", "video", "playbackAccessToken", "videoOffsetSeconds", "isFeatured", "assets", "previewThumbnailProperties")

    /**
     * Reads one clip object. A key that appears twice overwrites the earlier value, because each
     * branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment {
      // Every field starts as null so that a key missing from the JSON can be told apart; the
      // required ones are forced with !! when the model is built.
      var _url: String? = null
      var _slug: String? = null
      var _title: String? = null
      var _id: String? = null
      var _durationSeconds: Int? = null
      var _viewCount: Int? = null
      var _game: tv.twitch.gql.fragment.ClipModelFragment.Game? = null
      var _broadcaster: tv.twitch.gql.fragment.ClipModelFragment.Broadcaster? = null
      var _broadcast: tv.twitch.gql.fragment.ClipModelFragment.Broadcast? = null
      var _video: tv.twitch.gql.fragment.ClipModelFragment.Video? = null
      var _playbackAccessToken: tv.twitch.gql.fragment.ClipModelFragment.PlaybackAccessToken? = null
      var _videoOffsetSeconds: Int? = null
      var _isFeatured: Boolean? = null
      var _assets: List<tv.twitch.gql.fragment.ClipModelFragment.Asset>? = null
      var _previewThumbnailProperties: tv.twitch.gql.fragment.ClipModelFragment.PreviewThumbnailProperties? = null

      // Runs until selectName reports no further known field; the else branch is the only way out
      // of the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter and IntAdapter are the non-null adapters and expect a real value, unlike
          // the Nullable adapters used for indices 11 and 12.
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _durationSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _viewCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj() without buffering reads the nested object straight from the stream, since Game
          // never rewinds; nullable() lets a JSON null come through as a null game.
          6 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _broadcaster = Broadcaster.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _broadcast = Broadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _playbackAccessToken = PlaybackAccessToken.obj().nullable().fromJson(reader, customScalarAdapters)
          11 -> _videoOffsetSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> _isFeatured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Each element is wrapped in obj(true), which buffers it so that Asset.fromJson can
          // rewind over it. The list itself is not wrapped in nullable(), and the !! below also
          // requires the key to be present.
          13 -> _assets = Asset.obj(true).list().fromJson(reader, customScalarAdapters)
          // Buffered for the same reason as assets, because PreviewThumbnailProperties also
          // rewinds; unlike assets, this field may be null.
          14 -> _previewThumbnailProperties = PreviewThumbnailProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // url, slug, title, id, durationSeconds, viewCount and assets throw NullPointerException
      // through !! when their key was absent. All other fields stay null when missing.
      return tv.twitch.gql.fragment.ClipModelFragment(
        url = _url!!,
        slug = _slug!!,
        title = _title!!,
        id = _id!!,
        durationSeconds = _durationSeconds!!,
        viewCount = _viewCount!!,
        game = _game,
        broadcaster = _broadcaster,
        broadcast = _broadcast,
        video = _video,
        playbackAccessToken = _playbackAccessToken,
        videoOffsetSeconds = _videoOffsetSeconds,
        isFeatured = _isFeatured,
        assets = _assets!!,
        previewThumbnailProperties = _previewThumbnailProperties
      )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order. Nullable fields are written through their
     * nullable adapters even when null, so they appear as JSON null rather than being left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("durationSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
      writer.name("viewCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("broadcaster")
      Broadcaster.obj().nullable().toJson(writer, customScalarAdapters, value.broadcaster)
      writer.name("broadcast")
      Broadcast.obj().nullable().toJson(writer, customScalarAdapters, value.broadcast)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("playbackAccessToken")
      PlaybackAccessToken.obj().nullable().toJson(writer, customScalarAdapters, value.playbackAccessToken)
      writer.name("videoOffsetSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.videoOffsetSeconds)
      writer.name("isFeatured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFeatured)
      writer.name("assets")
      // Uses the same obj(true) wrapping as the read side, so each asset is serialized through the
      // same adapter chain it was parsed with.
      Asset.obj(true).list().toJson(writer, customScalarAdapters, value.assets)
      writer.name("previewThumbnailProperties")
      PreviewThumbnailProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.previewThumbnailProperties)
    }
  }

  /**
   * A game present in the JSON needs all three strings, or the !! fails at construction; a null
   * game never reaches this adapter because the caller wraps it in nullable().
   */
  public object Game : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Game {
      var _id: String? = null
      var _name: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id, name or displayName throws here rather than producing a partial Game.
      return tv.twitch.gql.fragment.ClipModelFragment.Game(
        id = _id!!,
        name = _name!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Broadcaster requires displayName, login and id; the profile image URL, roles and stream may be
   * absent or null.
   */
  public object Broadcaster : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Broadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "login", "id", "clipBroadcasterProfileImageUrl", "roles", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Broadcaster {
      var _displayName: String? = null
      var _login: String? = null
      var _id: String? = null
      var _clipBroadcasterProfileImageUrl: String? = null
      var _roles: tv.twitch.gql.fragment.ClipModelFragment.Roles? = null
      var _stream: tv.twitch.gql.fragment.ClipModelFragment.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _clipBroadcasterProfileImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Roles and Stream are read unbuffered because neither of their adapters rewinds.
          4 -> _roles = Roles.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the three string identifiers are forced; clipBroadcasterProfileImageUrl, roles and
      // stream pass through as null when missing.
      return tv.twitch.gql.fragment.ClipModelFragment.Broadcaster(
        displayName = _displayName!!,
        login = _login!!,
        id = _id!!,
        clipBroadcasterProfileImageUrl = _clipBroadcasterProfileImageUrl,
        roles = _roles,
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Broadcaster,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("clipBroadcasterProfileImageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clipBroadcasterProfileImageUrl)
      writer.name("roles")
      Roles.obj().nullable().toJson(writer, customScalarAdapters, value.roles)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * Holds one optional flag, so an empty object decodes to Roles with isPartner set to null.
   */
  public object Roles : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Roles> {
    private val RESPONSE_NAMES: List<String> = listOf("isPartner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Roles {
      var _isPartner: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isPartner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ClipModelFragment.Roles(
        isPartner = _isPartner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Roles,
    ) {
      writer.name("isPartner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPartner)
    }
  }

  /**
   * A stream needs an id, but viewersCount may be null or absent.
   */
  public object Stream : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "viewersCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Stream {
      var _id: String? = null
      var _viewersCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _viewersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The id is forced with !! while viewersCount keeps whatever the loop found, including null.
      return tv.twitch.gql.fragment.ClipModelFragment.Stream(
        id = _id!!,
        viewersCount = _viewersCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Stream,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("viewersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }

  /**
   * The only field is an optional id, so even an empty object decodes successfully.
   */
  public object Broadcast : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Broadcast> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Broadcast {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ClipModelFragment.Broadcast(
        id = _id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Broadcast,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Unlike Broadcast, Video's id is read with the non-null StringAdapter and forced with !!.
   */
  public object Video : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Video {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ClipModelFragment.Video(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Both parts of the token are required strings; toJson writes them back in the same order, value
   * then signature.
   */
  public object PlaybackAccessToken : Adapter<tv.twitch.gql.fragment.ClipModelFragment.PlaybackAccessToken> {
    private val RESPONSE_NAMES: List<String> = listOf("value", "signature")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.PlaybackAccessToken {
      var _value: String? = null
      var _signature: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ClipModelFragment.PlaybackAccessToken(
        value = _value!!,
        signature = _signature!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.PlaybackAccessToken,
    ) {
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
    }
  }

  /**
   * Asset keeps its __typename alongside a fragment parsed from the same JSON object.
   */
  public object Asset : Adapter<tv.twitch.gql.fragment.ClipModelFragment.Asset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.Asset {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns to the start of this object so that ClipAssetFragment's adapter sees
      // every field, including keys this loop skipped. It works only because callers buffer Asset
      // with obj(true).
      reader.rewind()
      // Runs for every asset without checking __typename, so every asset object goes through the
      // fragment adapter.
      val _clipAssetFragment = ClipAssetFragmentImpl_ResponseAdapter.ClipAssetFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ClipModelFragment.Asset(
        __typename = ___typename!!,
        clipAssetFragment = _clipAssetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.Asset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same JSON object right after __typename, producing
      // one flat object like the one fromJson read.
      ClipAssetFragmentImpl_ResponseAdapter.ClipAssetFragment.toJson(writer, customScalarAdapters, value.clipAssetFragment)
    }
  }

  /**
   * Follows the same pattern as Asset, but delegates to the preview thumbnail fragment adapter
   * after the rewind.
   */
  public object PreviewThumbnailProperties : Adapter<tv.twitch.gql.fragment.ClipModelFragment.PreviewThumbnailProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipModelFragment.PreviewThumbnailProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Like the rewind in Asset, this depends on the obj(true) buffering used where
      // ClipModelFragment reads and writes this field.
      reader.rewind()
      val _previewThumbnailPropertiesFragment = PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ClipModelFragment.PreviewThumbnailProperties(
        __typename = ___typename!!,
        previewThumbnailPropertiesFragment = _previewThumbnailPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipModelFragment.PreviewThumbnailProperties,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the current object after __typename, matching the single
      // object that fromJson parsed twice.
      PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.toJson(writer, customScalarAdapters, value.previewThumbnailPropertiesFragment)
    }
  }
}
