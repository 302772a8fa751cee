/*
 * Converts the JSON for a stream object to and from the StreamModelWithoutChannelModelFragment
 * data class and its nested Game, Tag, Self, StreamTag and PreviewThumbnailProperties types. Each
 * nested type has its own Adapter. Its fromJson scans keys by their index in RESPONSE_NAMES into
 * local nullable variables and then builds the data class. Its toJson writes the same keys back in
 * list order. The top-level adapter hands nested objects to the nested adapters through obj(),
 * list() and nullable() wrappers. StreamTag and PreviewThumbnailProperties read their object
 * twice: once for __typename and once, after rewind, for a fragment adapter defined elsewhere.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.ResourceRestrictionOption_ResponseAdapter

public object StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter {
  public object StreamModelWithoutChannelModelFragment : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment> {
    /**
     * Each name's position in this list is the number that a when branch in fromJson matches.
     * Adding, removing or reordering a name means renumbering those branches; for example "game"
     * sits at index 3 and is read by branch 3.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "averageFPS", "streamDate", "game", "height", "previewImageURLSmall", "previewImageURLMedium", "previewImageURLLarge", "previewImageURLTemplate", "restrictionType", "restrictionOptions", "self", "streamTitle", "type", "streamViewCount", "streamTags", "isEncrypted", "broadcasterSoftware", "previewThumbnailProperties")

    /**
     * Every variable starts null and is set only if its key appears, so keys may come in any
     * order. Only id and restrictionOptions are required, and both are unwrapped with !! at the
     * end. Input such as {"id":"1","height":720} fills id and height, then throws a
     * NullPointerException because restrictionOptions was never set.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment {
      var _id: String? = null
      var _averageFPS: Double? = null
      var _streamDate: String? = null
      var _game: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Game? = null
      var _height: Int? = null
      var _previewImageURLSmall: String? = null
      var _previewImageURLMedium: String? = null
      var _previewImageURLLarge: String? = null
      var _previewImageURLTemplate: String? = null
      var _restrictionType: String? = null
      var _restrictionOptions: List<tv.twitch.gql.type.ResourceRestrictionOption>? = null
      var _self: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Self? = null
      var _streamTitle: String? = null
      var _type: String? = null
      var _streamViewCount: Int? = null
      var _streamTags: List<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.StreamTag>? = null
      var _isEncrypted: Boolean? = null
      var _broadcasterSoftware: String? = null
      var _previewThumbnailProperties: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.PreviewThumbnailProperties? = null

      // selectName gives the index of the next key found in RESPONSE_NAMES, and any other result
      // leaves the loop, which is how reading stops at the end of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _averageFPS = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _streamDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // game may be JSON null; otherwise obj() opens the object and passes it to the Game
          // adapter below.
          3 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _height = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _previewImageURLSmall = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _previewImageURLMedium = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _previewImageURLLarge = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _previewImageURLTemplate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _restrictionType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The array is not wrapped in nullable(), matching its non-null field, and each element
          // goes through the ResourceRestrictionOption adapter.
          10 -> _restrictionOptions = ResourceRestrictionOption_ResponseAdapter.list().fromJson(reader, customScalarAdapters)
          11 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          12 -> _streamTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _streamViewCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each tag object because the StreamTag adapter calls rewind() to read
          // it a second time; the outer list may be null, but its elements may not.
          15 -> _streamTags = StreamTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          16 -> _isEncrypted = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          17 -> _broadcasterSoftware = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This object is buffered for the same reason as streamTags: PreviewThumbnailProperties
          // rewinds to hand its object to a second adapter.
          18 -> _previewThumbnailProperties = PreviewThumbnailProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Required fields are enforced only at this step: _id and _restrictionOptions are unwrapped
      // with !!, and every other property is passed through as read, or null if absent.
      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment(
        id = _id!!,
        averageFPS = _averageFPS,
        streamDate = _streamDate,
        game = _game,
        height = _height,
        previewImageURLSmall = _previewImageURLSmall,
        previewImageURLMedium = _previewImageURLMedium,
        previewImageURLLarge = _previewImageURLLarge,
        previewImageURLTemplate = _previewImageURLTemplate,
        restrictionType = _restrictionType,
        restrictionOptions = _restrictionOptions!!,
        self = _self,
        streamTitle = _streamTitle,
        type = _type,
        streamViewCount = _streamViewCount,
        streamTags = _streamTags,
        isEncrypted = _isEncrypted,
        broadcasterSoftware = _broadcasterSoftware,
        previewThumbnailProperties = _previewThumbnailProperties
      )
    }

    /**
     * Writes every key in RESPONSE_NAMES order, including keys whose value is null, which the
     * nullable adapters emit as JSON null. The enclosing object's begin and end are left to the
     * caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("averageFPS")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.averageFPS)
      writer.name("streamDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streamDate)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("height")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.height)
      writer.name("previewImageURLSmall")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImageURLSmall)
      writer.name("previewImageURLMedium")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImageURLMedium)
      writer.name("previewImageURLLarge")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImageURLLarge)
      writer.name("previewImageURLTemplate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImageURLTemplate)
      writer.name("restrictionType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.restrictionType)
      writer.name("restrictionOptions")
      ResourceRestrictionOption_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.restrictionOptions)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("streamTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streamTitle)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("streamViewCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.streamViewCount)
      writer.name("streamTags")
      StreamTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.streamTags)
      writer.name("isEncrypted")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEncrypted)
      writer.name("broadcasterSoftware")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.broadcasterSoftware)
      writer.name("previewThumbnailProperties")
      PreviewThumbnailProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.previewThumbnailProperties)
    }
  }

  /**
   * Reads a game object in which id, name and displayName are required, and tags may be null or a
   * list of Tag objects.
   */
  public object Game : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "displayName", "tags")

    /**
     * Follows the same scan-then-build pattern as the stream adapter. A missing id, name or
     * displayName fails at the !! below, while a missing tags key leaves tags null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Game {
      var _id: String? = null
      var _name: String? = null
      var _displayName: String? = null
      var _tags: List<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Tag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Tag objects are not buffered because the Tag adapter never rewinds.
          3 -> _tags = Tag.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Game(
        id = _id!!,
        name = _name!!,
        displayName = _displayName!!,
        tags = _tags
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("tags")
      Tag.obj().list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  /**
   * Tag holds one required string, tagName, and a missing key ends in a NullPointerException at
   * construction.
   */
  public object Tag : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Tag> {
    private val RESPONSE_NAMES: List<String> = listOf("tagName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Tag {
      var _tagName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tagName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Tag(
        tagName = _tagName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Tag,
    ) {
      writer.name("tagName")
      StringAdapter.toJson(writer, customScalarAdapters, value.tagName)
    }
  }

  /**
   * Self carries the required boolean canWatch, and a missing key throws at the !! in fromJson.
   */
  public object Self : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("canWatch")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Self {
      var _canWatch: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _canWatch = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Self(
        canWatch = _canWatch!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.Self,
    ) {
      writer.name("canWatch")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canWatch)
    }
  }

  /**
   * StreamTag combines its own __typename with a TagModelFragment parsed from the same JSON
   * object.
   */
  public object StreamTag : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.StreamTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Works in two passes over one object. The loop reads only __typename and passes over the
     * other keys, then rewind() returns to the object's start so the TagModelFragment adapter can
     * read its own keys. The re-read relies on callers in this file wrapping this adapter in
     * obj(true), which buffers the object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.StreamTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first loop has consumed the object, so without this rewind the fragment adapter would
      // start at its end and find no fields.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.StreamTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    /**
     * Writes __typename, then lets the TagModelFragment adapter write its fields into the same
     * object rather than under a key of their own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.StreamTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }

  /**
   * Mirrors StreamTag by pairing __typename with a PreviewThumbnailPropertiesFragment read from
   * the same object.
   */
  public object PreviewThumbnailProperties : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.PreviewThumbnailProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.PreviewThumbnailProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Re-reads the buffered object from its start for the fragment adapter, since the loop above
      // already passed its end.
      reader.rewind()
      val _previewThumbnailPropertiesFragment = PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.PreviewThumbnailProperties(
        __typename = ___typename!!,
        previewThumbnailPropertiesFragment = _previewThumbnailPropertiesFragment
      )
    }

    /**
     * The fragment's fields are written flat into the object after __typename, matching the
     * two-pass read in fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment.PreviewThumbnailProperties,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter.PreviewThumbnailPropertiesFragment.toJson(writer, customScalarAdapters, value.previewThumbnailPropertiesFragment)
    }
  }
}
