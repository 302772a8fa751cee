/*
 * Converts the VodModelFragment between JSON and its data classes, with one adapter object per
 * nested class. The top adapter reads fifteen fields by index, sending enums to their type
 * adapters and nested objects to the adapters below through obj(). Owner, Tag, ContentTag and
 * PreviewThumbnailProperties each wrap a separate fragment: they are reached here through
 * obj(true), which buffers the object, and they read __typename, rewind, and pass the whole object
 * to that fragment's own adapter. Game, Self, ViewingHistory and ResourceRestriction are plain
 * nested objects. Each toJson writes only names and values, leaving the braces to the obj()
 * wrapper.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.BroadcastType_ResponseAdapter
import tv.twitch.gql.type.adapter.ResourceRestrictionOption_ResponseAdapter
import tv.twitch.gql.type.adapter.ResourceRestrictionType_ResponseAdapter

public object VodModelFragmentImpl_ResponseAdapter {
  public object VodModelFragment : Adapter<tv.twitch.gql.fragment.VodModelFragment> {
    /**
     * The index of each name is what selectName returns for it; for example, "vodTitle" gives 10.
     * The list and the fifteen when branches must therefore change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "broadcastType", "vodDate", "owner", "game", "self", "lengthSeconds", "previewThumbnailURLMedium", "previewThumbnailURLLarge", "publishedAt", "vodTitle", "vodViewCount", "contentTags", "resourceRestriction", "previewThumbnailProperties")

    /**
     * Starts with every field null and fills each one as its name is met, so the field order in
     * the JSON does not matter and absent optional fields stay null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment {
      var _id: String? = null
      var _broadcastType: tv.twitch.gql.type.BroadcastType? = null
      var _vodDate: String? = null
      var _owner: tv.twitch.gql.fragment.VodModelFragment.Owner? = null
      var _game: tv.twitch.gql.fragment.VodModelFragment.Game? = null
      var _self: tv.twitch.gql.fragment.VodModelFragment.Self? = null
      var _lengthSeconds: Int? = null
      var _previewThumbnailURLMedium: String? = null
      var _previewThumbnailURLLarge: String? = null
      var _publishedAt: String? = null
      var _vodTitle: String? = null
      var _vodViewCount: Int? = null
      var _contentTags: List<tv.twitch.gql.fragment.VodModelFragment.ContentTag>? = null
      var _resourceRestriction: tv.twitch.gql.fragment.VodModelFragment.ResourceRestriction? = null
      var _previewThumbnailProperties: tv.twitch.gql.fragment.VodModelFragment.PreviewThumbnailProperties? = null

      while (true) {
        // selectName gives the index of each next field found in RESPONSE_NAMES; any other result
        // ends the loop, and the object is built from what was collected.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter is wrapped in nullable(), so a JSON null broadcast type becomes
          // Kotlin null instead of being passed to the enum adapter.
          1 -> _broadcastType = BroadcastType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _vodDate = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the owner object so that Owner.fromJson can rewind it and read it a
          // second time as a ChannelModelFragment.
          3 -> _owner = Owner.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Game is read without buffering because its adapter reads its object once; only the
          // elements of its tags list are buffered.
          4 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          // Self is read in one pass; both of its fields are optional, so an empty object gives
          // Self(null, null).
          5 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _lengthSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _previewThumbnailURLMedium = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _previewThumbnailURLLarge = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _publishedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _vodTitle = StringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _vodViewCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Each content tag element is buffered for the rewind inside ContentTag.fromJson. The
          // list as a whole may be null, but its elements are not wrapped in nullable().
          12 -> _contentTags = ContentTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // The restriction holds an optional type and an optional list of options, both of them
          // enums.
          13 -> _resourceRestriction = ResourceRestriction.obj().nullable().fromJson(reader, customScalarAdapters)
          // Buffered like the owner, for the rewind in PreviewThumbnailProperties.fromJson.
          14 -> _previewThumbnailProperties = PreviewThumbnailProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, vodDate and vodTitle are the only required fields; if any of them never appears, its
      // !! throws a NullPointerException.
      return tv.twitch.gql.fragment.VodModelFragment(
        id = _id!!,
        broadcastType = _broadcastType,
        vodDate = _vodDate!!,
        owner = _owner,
        game = _game,
        self = _self,
        lengthSeconds = _lengthSeconds,
        previewThumbnailURLMedium = _previewThumbnailURLMedium,
        previewThumbnailURLLarge = _previewThumbnailURLLarge,
        publishedAt = _publishedAt,
        vodTitle = _vodTitle!!,
        vodViewCount = _vodViewCount,
        contentTags = _contentTags,
        resourceRestriction = _resourceRestriction,
        previewThumbnailProperties = _previewThumbnailProperties
      )
    }

    /**
     * Writes the fifteen fields in RESPONSE_NAMES order, using the same adapter chain for each
     * field as fromJson. Null optional fields are written as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("broadcastType")
      BroadcastType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.broadcastType)
      writer.name("vodDate")
      StringAdapter.toJson(writer, customScalarAdapters, value.vodDate)
      writer.name("owner")
      // Writing through obj(true) opens the owner object, and Owner.toJson then puts __typename
      // and the channel fragment's fields inside it.
      Owner.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("lengthSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.lengthSeconds)
      writer.name("previewThumbnailURLMedium")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLMedium)
      writer.name("previewThumbnailURLLarge")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLLarge)
      writer.name("publishedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("vodTitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.vodTitle)
      writer.name("vodViewCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.vodViewCount)
      writer.name("contentTags")
      ContentTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentTags)
      writer.name("resourceRestriction")
      ResourceRestriction.obj().nullable().toJson(writer, customScalarAdapters, value.resourceRestriction)
      writer.name("previewThumbnailProperties")
      PreviewThumbnailProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.previewThumbnailProperties)
    }
  }

  /**
   * Reads the owner in two passes: the loop takes only __typename, then the reader is rewound and
   * the ChannelModelFragment adapter reads the whole object.
   */
  public object Owner : Adapter<tv.twitch.gql.fragment.VodModelFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.Owner {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Needed because the loop has already moved past the fields; the rewind relies on the
      // buffered object that obj(true) gives this adapter.
      reader.rewind()
      // Any field that the ChannelModelFragment requires must therefore be in the owner object
      // itself, because the fragment is not a separate nested JSON object.
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VodModelFragment.Owner(
        __typename = ___typename!!,
        channelModelFragment = _channelModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.Owner,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go straight into the owner object after __typename, undoing the
      // split made by fromJson.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }

  /**
   * Reads a game with a required id, name and displayName and an optional tags list; a missing
   * required string throws at its !!.
   */
  public object Game : Adapter<tv.twitch.gql.fragment.VodModelFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "displayName", "tags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.Game {
      var _id: String? = null
      var _name: String? = null
      var _displayName: String? = null
      var _tags: List<tv.twitch.gql.fragment.VodModelFragment.Tag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each tag element is buffered so that Tag.fromJson can rewind it.
          3 -> _tags = Tag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // tags passes through as read: null when the JSON gives null or omits it, and an empty list
      // for an empty array.
      return tv.twitch.gql.fragment.VodModelFragment.Game(
        id = _id!!,
        name = _name!!,
        displayName = _displayName!!,
        tags = _tags
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("tags")
      Tag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  /**
   * Uses the same two-pass read as Owner, but hands the whole object to the TagModelFragment
   * adapter.
   */
  public object Tag : Adapter<tv.twitch.gql.fragment.VodModelFragment.Tag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.Tag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Resets to the start of the buffered tag so that the fragment adapter sees all of its
      // fields, not just those after __typename.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is forced with !! only after the fragment has been parsed, so a tag object
      // without it throws after the fragment read.
      return tv.twitch.gql.fragment.VodModelFragment.Tag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.Tag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }

  /**
   * Reads per-viewer state with two nullable fields and no required ones, so this adapter never
   * fails because a field is missing.
   */
  public object Self : Adapter<tv.twitch.gql.fragment.VodModelFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("isRestricted", "viewingHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.Self {
      var _isRestricted: Boolean? = null
      var _viewingHistory: tv.twitch.gql.fragment.VodModelFragment.ViewingHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isRestricted = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // viewingHistory is a nested object read through obj(); a JSON null gives a null
          // history.
          1 -> _viewingHistory = ViewingHistory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VodModelFragment.Self(
        isRestricted = _isRestricted,
        viewingHistory = _viewingHistory
      )
    }

    /**
     * Writes both fields even when they are null, so the written object always has both names.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.Self,
    ) {
      writer.name("isRestricted")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isRestricted)
      writer.name("viewingHistory")
      ViewingHistory.obj().nullable().toJson(writer, customScalarAdapters, value.viewingHistory)
    }
  }

  /**
   * position is nullable, so {} and {"position":null} both give ViewingHistory(null).
   */
  public object ViewingHistory : Adapter<tv.twitch.gql.fragment.VodModelFragment.ViewingHistory> {
    private val RESPONSE_NAMES: List<String> = listOf("position")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.ViewingHistory {
      var _position: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _position = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VodModelFragment.ViewingHistory(
        position = _position
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.ViewingHistory,
    ) {
      writer.name("position")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.position)
    }
  }

  /**
   * Reads a content tag the same way as Tag: __typename first, then a rewind, then the whole
   * object as a TagModelFragment.
   */
  public object ContentTag : Adapter<tv.twitch.gql.fragment.VodModelFragment.ContentTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.ContentTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind, the TagModelFragment adapter would continue from where the __typename
      // loop stopped.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VodModelFragment.ContentTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.ContentTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }

  /**
   * Both the restriction type and its options list are optional enums, read through their own type
   * adapters.
   */
  public object ResourceRestriction : Adapter<tv.twitch.gql.fragment.VodModelFragment.ResourceRestriction> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "options")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.ResourceRestriction {
      var _type: tv.twitch.gql.type.ResourceRestrictionType? = null
      var _options: List<tv.twitch.gql.type.ResourceRestrictionOption>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = ResourceRestrictionType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // list().nullable() lets the whole options array be null; its entries go through the
          // enum adapter without nullable().
          1 -> _options = ResourceRestrictionOption_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty restriction object {} gives ResourceRestriction(null, null).
      return tv.twitch.gql.fragment.VodModelFragment.ResourceRestriction(
        type = _type,
        options = _options
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.ResourceRestriction,
    ) {
      writer.name("type")
      ResourceRestrictionType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
      writer.name("options")
      ResourceRestrictionOption_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.options)
    }
  }

  /**
   * Uses the same two-pass read, handing the buffered object to the
   * PreviewThumbnailPropertiesFragment adapter after rewinding.
   */
  public object PreviewThumbnailProperties : Adapter<tv.twitch.gql.fragment.VodModelFragment.PreviewThumbnailProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VodModelFragment.PreviewThumbnailProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered object so that the fragment adapter reads every
      // field.
      reader.rewind()
      val _previewThumbnailPropertiesFragment = PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VodModelFragment.PreviewThumbnailProperties(
        __typename = ___typename!!,
        previewThumbnailPropertiesFragment = _previewThumbnailPropertiesFragment
      )
    }

    /**
     * Writes __typename, then writes the fragment's own fields into the same object, mirroring how
     * fromJson split them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VodModelFragment.PreviewThumbnailProperties,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.toJson(writer, customScalarAdapters, value.previewThumbnailPropertiesFragment)
    }
  }
}
