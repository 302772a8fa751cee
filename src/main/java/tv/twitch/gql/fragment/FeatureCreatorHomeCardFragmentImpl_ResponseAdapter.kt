/*
 * Converts the creator home card data classes to and from JSON, with one adapter object per nested
 * class. The top adapter reads the card's keys one by one and hands each nested object to its
 * sibling adapter through obj(). obj() opens and closes the JSON object around the field-only
 * reads and writes that each sibling does. Emote, custom reward and community goal assets are read
 * twice: a first pass takes __typename, then the reader rewinds and the fragment's adapter
 * re-reads the same object. Every call site for these three therefore wraps them with obj(true) to
 * buffer them first.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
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
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

public object FeatureCreatorHomeCardFragmentImpl_ResponseAdapter {
  /**
   * fromJson and toJson pair up key by key, each with the same adapter chain, so a change to one
   * field's type has to be made on both sides.
   */
  public object FeatureCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment> {
    /**
     * A name's position in this list is its branch number in fromJson's when, so the two must stay
     * in step. For example, selectName returning 10 means availableEmoteSlots, which branch 10
     * reads with NullableStringAdapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "featureCompletionState", "emoteAssets", "badgeAsset", "loyaltyBadgeAsset", "videoAsset", "communityPointsSettingsAsset", "customRewardAsset", "communityGoalAsset", "streamScheduleAsset", "availableEmoteSlots", "error")

    /**
     * Reads the card's keys in whatever order they come into nullable locals, then builds the data
     * class. Only type is required, so a missing type key ends in a NullPointerException at the !!
     * below, while any other missing key leaves that property null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment {
      // Every local starts null, so a key the JSON omits stays null.
      var _type: String? = null
      var _featureCompletionState: String? = null
      var _emoteAssets: List<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.EmoteAsset>? = null
      var _badgeAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.BadgeAsset? = null
      var _loyaltyBadgeAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.LoyaltyBadgeAsset? = null
      var _videoAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.VideoAsset? = null
      var _communityPointsSettingsAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityPointsSettingsAsset? = null
      var _customRewardAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CustomRewardAsset? = null
      var _communityGoalAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityGoalAsset? = null
      var _streamScheduleAsset: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.StreamScheduleAsset? = null
      var _availableEmoteSlots: String? = null
      var _error: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Error? = null

      // selectName maps each key to its index in RESPONSE_NAMES. Any result that is not one of the
      // twelve branches breaks the loop, so only keys matched before that point are stored, and a
      // key seen twice keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _featureCompletionState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Reads a JSON array or null. Each element goes through EmoteAsset wrapped with
          // obj(true), so it is buffered before EmoteAsset rewinds it. Example: a one-element
          // array whose object has __typename Emote gives a one-element list with subEmoteFragment
          // parsed, while a JSON null gives a null list.
          2 -> _emoteAssets = EmoteAsset.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // Badge, loyalty badge, video, points settings, schedule and error objects use plain
          // obj(), because their adapters read each key once and never rewind.
          3 -> _badgeAsset = BadgeAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _loyaltyBadgeAsset = LoyaltyBadgeAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _videoAsset = VideoAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _communityPointsSettingsAsset = CommunityPointsSettingsAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          // Buffered like the emote assets, because CustomRewardAsset rewinds to read its fragment
          // after finding __typename.
          7 -> _customRewardAsset = CustomRewardAsset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Also buffered, because CommunityGoalAsset always rewinds whatever its __typename.
          8 -> _communityGoalAsset = CommunityGoalAsset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          9 -> _streamScheduleAsset = StreamScheduleAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _availableEmoteSlots = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // error may be null as a whole; when present, its code is required by the Error adapter.
          11 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // _type!! is the only assertion at this level; required fields inside nested objects are
      // asserted by their own adapters.
      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment(
        type = _type!!,
        featureCompletionState = _featureCompletionState,
        emoteAssets = _emoteAssets,
        badgeAsset = _badgeAsset,
        loyaltyBadgeAsset = _loyaltyBadgeAsset,
        videoAsset = _videoAsset,
        communityPointsSettingsAsset = _communityPointsSettingsAsset,
        customRewardAsset = _customRewardAsset,
        communityGoalAsset = _communityGoalAsset,
        streamScheduleAsset = _streamScheduleAsset,
        availableEmoteSlots = _availableEmoteSlots,
        error = _error
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order. Null properties are written as JSON null
     * rather than left out, so the output always has the same key set.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("featureCompletionState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.featureCompletionState)
      writer.name("emoteAssets")
      EmoteAsset.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.emoteAssets)
      writer.name("badgeAsset")
      BadgeAsset.obj().nullable().toJson(writer, customScalarAdapters, value.badgeAsset)
      writer.name("loyaltyBadgeAsset")
      LoyaltyBadgeAsset.obj().nullable().toJson(writer, customScalarAdapters, value.loyaltyBadgeAsset)
      writer.name("videoAsset")
      VideoAsset.obj().nullable().toJson(writer, customScalarAdapters, value.videoAsset)
      writer.name("communityPointsSettingsAsset")
      CommunityPointsSettingsAsset.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettingsAsset)
      writer.name("customRewardAsset")
      CustomRewardAsset.obj(true).nullable().toJson(writer, customScalarAdapters, value.customRewardAsset)
      writer.name("communityGoalAsset")
      CommunityGoalAsset.obj(true).nullable().toJson(writer, customScalarAdapters, value.communityGoalAsset)
      writer.name("streamScheduleAsset")
      StreamScheduleAsset.obj().nullable().toJson(writer, customScalarAdapters, value.streamScheduleAsset)
      writer.name("availableEmoteSlots")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.availableEmoteSlots)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Reads one emote asset in two passes: __typename first, then, if that type can hold the emote
   * fragment, the whole object again through SubEmoteFragment's adapter.
   */
  public object EmoteAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.EmoteAsset> {
    /**
     * The first pass looks only for __typename; the emote's other keys are left for the fragment
     * adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.EmoteAsset {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _subEmoteFragment: tv.twitch.gql.fragment.SubEmoteFragment? = null
      // possibleTypes("Emote") matches when ___typename is Emote, so an asset of any other type
      // keeps subEmoteFragment null. A missing __typename still ends in the !! failure below.
      if (possibleTypes("Emote").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Moves the reader back to the start of this object so the fragment adapter sees every
        // key, including those the first pass went past. This relies on the buffered reader that
        // obj(true) supplies at this adapter's call sites.
        reader.rewind()
        _subEmoteFragment = SubEmoteFragmentImpl_ResponseAdapter.SubEmoteFragment.fromJson(reader, customScalarAdapters)
      }

      // __typename is required: its absence throws here even when no fragment was read.
      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.EmoteAsset(
        __typename = ___typename!!,
        subEmoteFragment = _subEmoteFragment
      )
    }

    /**
     * Writes __typename and then, if present, the fragment's fields straight into the JSON object
     * that obj() opened. The fragment is flattened beside __typename rather than nested under a
     * key of its own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.EmoteAsset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // With no fragment, the object holds only __typename, which is what fromJson leaves for a
      // non-Emote type.
      if (value.subEmoteFragment != null) {
        SubEmoteFragmentImpl_ResponseAdapter.SubEmoteFragment.toJson(writer, customScalarAdapters, value.subEmoteFragment)
      }
    }
  }

  /**
   * id and imageURL are both read with StringAdapter and asserted non-null, so a badge object
   * missing either key throws on read.
   */
  public object BadgeAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.BadgeAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "imageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.BadgeAsset {
      var _id: String? = null
      var _imageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.BadgeAsset(
        id = _id!!,
        imageURL = _imageURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.BadgeAsset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("imageURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
    }
  }

  /**
   * Only id is required; image4xURL may be absent or null and is written back as JSON null.
   */
  public object LoyaltyBadgeAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.LoyaltyBadgeAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "image4xURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.LoyaltyBadgeAsset {
      var _id: String? = null
      var _image4xURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _image4xURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.LoyaltyBadgeAsset(
        id = _id!!,
        image4xURL = _image4xURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.LoyaltyBadgeAsset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("image4xURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.image4xURL)
    }
  }

  /**
   * Same shape as LoyaltyBadgeAsset: id is required and previewThumbnailURL is optional.
   */
  public object VideoAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.VideoAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "previewThumbnailURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.VideoAsset {
      var _id: String? = null
      var _previewThumbnailURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _previewThumbnailURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.VideoAsset(
        id = _id!!,
        previewThumbnailURL = _previewThumbnailURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.VideoAsset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("previewThumbnailURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURL)
    }
  }

  /**
   * Hands its single image key to the Image adapter, so nulls can sit at two levels: a null image,
   * or an image whose url2x is null.
   */
  public object CommunityPointsSettingsAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityPointsSettingsAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("image")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityPointsSettingsAsset {
      var _image: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Image? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Image uses plain obj() because its adapter never rewinds.
          0 -> _image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityPointsSettingsAsset(
        image = _image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityPointsSettingsAsset,
    ) {
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Reads the nullable url2x; an empty object breaks the loop at once and yields Image(url2x =
   * null).
   */
  public object Image : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("url2x")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Image {
      var _url2x: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url2x = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Image(
        url2x = _url2x
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Image,
    ) {
      writer.name("url2x")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url2x)
    }
  }

  /**
   * Same two-pass pattern as EmoteAsset, but the fragment is CustomRewardFragment and is read only
   * when __typename is CommunityPointsCustomReward.
   */
  public object CustomRewardAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CustomRewardAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CustomRewardAsset {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _customRewardFragment: tv.twitch.gql.fragment.CustomRewardFragment? = null
      if (possibleTypes("CommunityPointsCustomReward").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // As in EmoteAsset, this rewind relies on the obj(true) used at both call sites. For any
        // other type, customRewardFragment stays null and toJson writes only __typename.
        reader.rewind()
        _customRewardFragment = CustomRewardFragmentImpl_ResponseAdapter.CustomRewardFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CustomRewardAsset(
        __typename = ___typename!!,
        customRewardFragment = _customRewardFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CustomRewardAsset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.customRewardFragment != null) {
        CustomRewardFragmentImpl_ResponseAdapter.CustomRewardFragment.toJson(writer, customScalarAdapters, value.customRewardFragment)
      }
    }
  }

  /**
   * Unlike the other two typed assets, the goal fragment is read every time, so each
   * CommunityGoalAsset gets a non-null CommunityGoalItemFragment whatever its __typename.
   */
  public object CommunityGoalAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityGoalAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityGoalAsset {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no possibleTypes check here, so the rewind and the fragment read run for every
      // goal asset.
      reader.rewind()
      val _communityGoalItemFragment = CommunityGoalItemFragmentImpl_ResponseAdapter.CommunityGoalItemFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityGoalAsset(
        __typename = ___typename!!,
        communityGoalItemFragment = _communityGoalItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.CommunityGoalAsset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Always writes the fragment's fields after __typename, since the property cannot be null.
      CommunityGoalItemFragmentImpl_ResponseAdapter.CommunityGoalItemFragment.toJson(writer, customScalarAdapters, value.communityGoalItemFragment)
    }
  }

  /**
   * Reads a stream schedule segment. id, isCancelled, endAt, startAt and title are asserted at
   * construction, and the other five may be absent. Example: an object with every key but title
   * reaches title = _title!! and throws a NullPointerException.
   */
  public object StreamScheduleAsset : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.StreamScheduleAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "isCancelled", "endAt", "startAt", "title", "firstOccurrenceDate", "repeatEndsAfterCount", "categories", "cancelledUntil", "reminderCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.StreamScheduleAsset {
      var _id: String? = null
      var _isCancelled: Boolean? = null
      var _endAt: String? = null
      var _startAt: String? = null
      var _title: String? = null
      var _firstOccurrenceDate: String? = null
      var _repeatEndsAfterCount: Int? = null
      var _categories: List<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Category>? = null
      var _cancelledUntil: String? = null
      var _reminderCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter has no null form, so a JSON null for isCancelled fails while reading
          // rather than at the !! below.
          1 -> _isCancelled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _firstOccurrenceDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _repeatEndsAfterCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // categories may be null as a whole, but each element is a non-null Category read by its
          // own adapter with its own required keys.
          7 -> _categories = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _cancelledUntil = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _reminderCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.StreamScheduleAsset(
        id = _id!!,
        isCancelled = _isCancelled!!,
        endAt = _endAt!!,
        startAt = _startAt!!,
        title = _title!!,
        firstOccurrenceDate = _firstOccurrenceDate,
        repeatEndsAfterCount = _repeatEndsAfterCount,
        categories = _categories,
        cancelledUntil = _cancelledUntil,
        reminderCount = _reminderCount
      )
    }

    /**
     * Writes the ten keys in RESPONSE_NAMES order, nulls included.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.StreamScheduleAsset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isCancelled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCancelled)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("firstOccurrenceDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstOccurrenceDate)
      writer.name("repeatEndsAfterCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.repeatEndsAfterCount)
      writer.name("categories")
      // Uses the same nullable list chain as the read side.
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.categories)
      writer.name("cancelledUntil")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cancelledUntil)
      writer.name("reminderCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.reminderCount)
    }
  }

  /**
   * id, displayName and name are required and asserted below; boxArtURL may be null.
   */
  public object Category : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Category> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "boxArtURL", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Category {
      var _id: String? = null
      var _displayName: String? = null
      var _boxArtURL: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _boxArtURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Category(
        id = _id!!,
        displayName = _displayName!!,
        boxArtURL = _boxArtURL,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("boxArtURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads the error code through the UpdateUserErrorCode enum adapter. code is required, so an
   * error object without it throws at construction.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
