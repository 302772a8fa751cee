/*
 * Converts a custom reward fragment between JSON and its Kotlin model. The top-level adapter reads
 * nineteen fields, delegating two image objects to DefaultImage and Image and three limit settings
 * to MaxPerStreamSetting, MaxPerUserPerStreamSetting and GlobalCooldownSetting. The two image
 * adapters read __typename, rewind, and pass the same object to the community points image
 * fragment adapter, so they are wrapped with buffered obj(true). The three setting adapters read
 * plain fields and use unbuffered obj(). Every fromJson builds its model after the object ends,
 * and every toJson writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object CustomRewardFragmentImpl_ResponseAdapter {
  public object CustomRewardFragment : Adapter<tv.twitch.gql.fragment.CustomRewardFragment> {
    /**
     * The nineteen names map by position to the branches of fromJson, from 0 for id to 18 for
     * updatedForIndicatorAt; inserting a name shifts every later index, so the branches must be
     * renumbered with it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "backgroundColor", "cooldownExpiresAt", "cost", "defaultImage", "image", "maxPerStreamSetting", "maxPerUserPerStreamSetting", "globalCooldownSetting", "isEnabled", "isInStock", "isPaused", "isSubOnly", "isUserInputRequired", "shouldRedemptionsSkipRequestQueue", "redemptionsRedeemedCurrentStream", "prompt", "title", "updatedForIndicatorAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment {
      var _id: String? = null
      var _backgroundColor: String? = null
      var _cooldownExpiresAt: String? = null
      var _cost: Int? = null
      var _defaultImage: tv.twitch.gql.fragment.CustomRewardFragment.DefaultImage? = null
      var _image: tv.twitch.gql.fragment.CustomRewardFragment.Image? = null
      var _maxPerStreamSetting: tv.twitch.gql.fragment.CustomRewardFragment.MaxPerStreamSetting? = null
      var _maxPerUserPerStreamSetting: tv.twitch.gql.fragment.CustomRewardFragment.MaxPerUserPerStreamSetting? = null
      var _globalCooldownSetting: tv.twitch.gql.fragment.CustomRewardFragment.GlobalCooldownSetting? = null
      var _isEnabled: Boolean? = null
      var _isInStock: Boolean? = null
      var _isPaused: Boolean? = null
      var _isSubOnly: Boolean? = null
      var _isUserInputRequired: Boolean? = null
      var _shouldRedemptionsSkipRequestQueue: Boolean? = null
      var _redemptionsRedeemedCurrentStream: Int? = null
      var _prompt: String? = null
      var _title: String? = null
      var _updatedForIndicatorAt: String? = null

      // Fields may arrive in any order; each selected name fills its own local, and the loop ends
      // at any selectName result outside 0 to 18.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // backgroundColor, cooldownExpiresAt, redemptionsRedeemedCurrentStream and prompt use
          // nullable adapters, so JSON null is accepted and stored as null.
          1 -> _backgroundColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _cooldownExpiresAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _cost = IntAdapter.fromJson(reader, customScalarAdapters)
          // defaultImage is required and buffered, since DefaultImage.fromJson rewinds over the
          // object after reading __typename.
          4 -> _defaultImage = DefaultImage.obj(true).fromJson(reader, customScalarAdapters)
          // image uses the same buffered adapter but may be null; nullable() wraps obj(true), so a
          // JSON null is returned as null without reaching the image adapter.
          5 -> _image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The three setting objects need no rewind, so plain obj() reads them straight from the
          // stream.
          6 -> _maxPerStreamSetting = MaxPerStreamSetting.obj().fromJson(reader, customScalarAdapters)
          7 -> _maxPerUserPerStreamSetting = MaxPerUserPerStreamSetting.obj().fromJson(reader, customScalarAdapters)
          8 -> _globalCooldownSetting = GlobalCooldownSetting.obj().fromJson(reader, customScalarAdapters)
          9 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _isInStock = BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _isPaused = BooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> _isSubOnly = BooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> _isUserInputRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> _shouldRedemptionsSkipRequestQueue = BooleanAdapter.fromJson(reader, customScalarAdapters)
          15 -> _redemptionsRedeemedCurrentStream = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          16 -> _prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // updatedForIndicatorAt is read as a plain required string, not through a custom scalar
          // adapter.
          18 -> _updatedForIndicatorAt = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fourteen fields are required and throw at !! when absent; backgroundColor,
      // cooldownExpiresAt, image, redemptionsRedeemedCurrentStream and prompt may stay null. For
      // example, a reward JSON without cost fails here even if every other field is present.
      return tv.twitch.gql.fragment.CustomRewardFragment(
        id = _id!!,
        backgroundColor = _backgroundColor,
        cooldownExpiresAt = _cooldownExpiresAt,
        cost = _cost!!,
        defaultImage = _defaultImage!!,
        image = _image,
        maxPerStreamSetting = _maxPerStreamSetting!!,
        maxPerUserPerStreamSetting = _maxPerUserPerStreamSetting!!,
        globalCooldownSetting = _globalCooldownSetting!!,
        isEnabled = _isEnabled!!,
        isInStock = _isInStock!!,
        isPaused = _isPaused!!,
        isSubOnly = _isSubOnly!!,
        isUserInputRequired = _isUserInputRequired!!,
        shouldRedemptionsSkipRequestQueue = _shouldRedemptionsSkipRequestQueue!!,
        redemptionsRedeemedCurrentStream = _redemptionsRedeemedCurrentStream,
        prompt = _prompt,
        title = _title!!,
        updatedForIndicatorAt = _updatedForIndicatorAt!!
      )
    }

    /**
     * Writes names and values in RESPONSE_NAMES order, using the same adapter for each field as
     * fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("backgroundColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.backgroundColor)
      writer.name("cooldownExpiresAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cooldownExpiresAt)
      writer.name("cost")
      IntAdapter.toJson(writer, customScalarAdapters, value.cost)
      writer.name("defaultImage")
      DefaultImage.obj(true).toJson(writer, customScalarAdapters, value.defaultImage)
      writer.name("image")
      // A null image is written as JSON null; a non-null one as an object holding __typename and
      // the image fragment's fields.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("maxPerStreamSetting")
      MaxPerStreamSetting.obj().toJson(writer, customScalarAdapters, value.maxPerStreamSetting)
      writer.name("maxPerUserPerStreamSetting")
      MaxPerUserPerStreamSetting.obj().toJson(writer, customScalarAdapters, value.maxPerUserPerStreamSetting)
      writer.name("globalCooldownSetting")
      GlobalCooldownSetting.obj().toJson(writer, customScalarAdapters, value.globalCooldownSetting)
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("isInStock")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isInStock)
      writer.name("isPaused")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPaused)
      writer.name("isSubOnly")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubOnly)
      writer.name("isUserInputRequired")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isUserInputRequired)
      writer.name("shouldRedemptionsSkipRequestQueue")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldRedemptionsSkipRequestQueue)
      writer.name("redemptionsRedeemedCurrentStream")
      // A null count is written as JSON null rather than omitted.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.redemptionsRedeemedCurrentStream)
      writer.name("prompt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("updatedForIndicatorAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedForIndicatorAt)
    }
  }

  /**
   * Reads the defaultImage object in two passes: first __typename only, then, after a rewind, the
   * whole object through the community points image fragment adapter. It relies on the buffered
   * reader that obj(true) supplies in the parent adapter.
   */
  public object DefaultImage : Adapter<tv.twitch.gql.fragment.CustomRewardFragment.DefaultImage> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment.DefaultImage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind the fragment adapter would start past the fields the loop above has
      // already moved over.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      // __typename must be present or the !! throws; the fragment is parsed before that check.
      return tv.twitch.gql.fragment.CustomRewardFragment.DefaultImage(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment.DefaultImage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object as __typename, with no field name of
      // their own.
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Same two-pass shape as DefaultImage; the nullable() wrapper in the parent handles a null
   * image, so this adapter only sees objects.
   */
  public object Image : Adapter<tv.twitch.gql.fragment.CustomRewardFragment.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.CustomRewardFragment.Image(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Both fields are required, and maxPerStream is read with the non-nullable IntAdapter.
   */
  public object MaxPerStreamSetting : Adapter<tv.twitch.gql.fragment.CustomRewardFragment.MaxPerStreamSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("isEnabled", "maxPerStream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment.MaxPerStreamSetting {
      var _isEnabled: Boolean? = null
      var _maxPerStream: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _maxPerStream = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A setting object missing isEnabled or maxPerStream throws here, which fails the whole
      // reward read.
      return tv.twitch.gql.fragment.CustomRewardFragment.MaxPerStreamSetting(
        isEnabled = _isEnabled!!,
        maxPerStream = _maxPerStream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment.MaxPerStreamSetting,
    ) {
      // Field order here matches RESPONSE_NAMES, though fromJson accepts either order.
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("maxPerStream")
      IntAdapter.toJson(writer, customScalarAdapters, value.maxPerStream)
    }
  }

  /**
   * Same shape as MaxPerStreamSetting, with maxPerUserPerStream as the required count.
   */
  public object MaxPerUserPerStreamSetting : Adapter<tv.twitch.gql.fragment.CustomRewardFragment.MaxPerUserPerStreamSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("isEnabled", "maxPerUserPerStream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment.MaxPerUserPerStreamSetting {
      var _isEnabled: Boolean? = null
      var _maxPerUserPerStream: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _maxPerUserPerStream = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CustomRewardFragment.MaxPerUserPerStreamSetting(
        isEnabled = _isEnabled!!,
        maxPerUserPerStream = _maxPerUserPerStream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment.MaxPerUserPerStreamSetting,
    ) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("maxPerUserPerStream")
      IntAdapter.toJson(writer, customScalarAdapters, value.maxPerUserPerStream)
    }
  }

  /**
   * Same shape again; globalCooldownSeconds is a required Int read with IntAdapter.
   */
  public object GlobalCooldownSetting : Adapter<tv.twitch.gql.fragment.CustomRewardFragment.GlobalCooldownSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("isEnabled", "globalCooldownSeconds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CustomRewardFragment.GlobalCooldownSetting {
      var _isEnabled: Boolean? = null
      var _globalCooldownSeconds: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _globalCooldownSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing isEnabled or globalCooldownSeconds throws at its !!.
      return tv.twitch.gql.fragment.CustomRewardFragment.GlobalCooldownSetting(
        isEnabled = _isEnabled!!,
        globalCooldownSeconds = _globalCooldownSeconds!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CustomRewardFragment.GlobalCooldownSetting,
    ) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("globalCooldownSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.globalCooldownSeconds)
    }
  }
}
