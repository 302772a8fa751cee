/*
 * Converts a community points goal between JSON and CommunityGoalItemFragment. The outer adapter
 * reads sixteen named fields in any order, enforces the required ones when it builds the result,
 * and passes "image" and "defaultImage" to the two nested adapters. Each nested adapter records
 * "__typename", rewinds, and always parses the same object again as a
 * CommunityPointsImageFragment, so that object must carry that fragment's required keys. toJson
 * writes the same fields back in list order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.CommunityPointsCommunityGoalStatus_ResponseAdapter

public object CommunityGoalItemFragmentImpl_ResponseAdapter {
  public object CommunityGoalItemFragment : Adapter<tv.twitch.gql.fragment.CommunityGoalItemFragment> {
    /**
     * selectName returns the position in this list, and the when branches 0 to 15 rely on it, so
     * the list and the branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "status", "backgroundColor", "durationDays", "title", "description", "image", "defaultImage", "amountNeeded", "pointsContributed", "smallContribution", "perStreamUserMaximumContribution", "isInStock", "startedAt", "endedAt", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityGoalItemFragment {
      var _id: String? = null
      var _status: tv.twitch.gql.type.CommunityPointsCommunityGoalStatus? = null
      var _backgroundColor: String? = null
      var _durationDays: String? = null
      var _title: String? = null
      var _description: String? = null
      var _image: tv.twitch.gql.fragment.CommunityGoalItemFragment.Image? = null
      var _defaultImage: tv.twitch.gql.fragment.CommunityGoalItemFragment.DefaultImage? = null
      var _amountNeeded: String? = null
      var _pointsContributed: String? = null
      var _smallContribution: String? = null
      var _perStreamUserMaximumContribution: String? = null
      var _isInStock: Boolean? = null
      var _startedAt: String? = null
      var _endedAt: String? = null
      var _type: String? = null

      // Keys may come in any order, and a selectName result outside 0 to 15 ends the loop; a key
      // that appears twice keeps the last value read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _status = CommunityPointsCommunityGoalStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _backgroundColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _durationDays = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          // Both image adapters rewind the reader, so each is wrapped in obj(true) to buffer its
          // object first; image may be null, while defaultImage has no nullable() wrapper and
          // expects an object.
          6 -> _image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> _defaultImage = DefaultImage.obj(true).fromJson(reader, customScalarAdapters)
          // amountNeeded, pointsContributed, smallContribution and the per-stream maximum are
          // nullable strings, not numbers, so any arithmetic on them must parse them first.
          8 -> _amountNeeded = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _pointsContributed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _smallContribution = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _perStreamUserMaximumContribution = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _isInStock = BooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> _startedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _endedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Nine fields are required: if id, status, title, description, defaultImage, isInStock,
      // startedAt, endedAt or type never appeared, its !! throws a NullPointerException; the other
      // seven stay null when absent.
      return tv.twitch.gql.fragment.CommunityGoalItemFragment(
        id = _id!!,
        status = _status!!,
        backgroundColor = _backgroundColor,
        durationDays = _durationDays,
        title = _title!!,
        description = _description!!,
        image = _image,
        defaultImage = _defaultImage!!,
        amountNeeded = _amountNeeded,
        pointsContributed = _pointsContributed,
        smallContribution = _smallContribution,
        perStreamUserMaximumContribution = _perStreamUserMaximumContribution,
        isInStock = _isInStock!!,
        startedAt = _startedAt!!,
        endedAt = _endedAt!!,
        type = _type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityGoalItemFragment,
    ) {
      // Only names and values are written, in the order of RESPONSE_NAMES; the caller opens and
      // closes the enclosing object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      CommunityPointsCommunityGoalStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("backgroundColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.backgroundColor)
      writer.name("durationDays")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.durationDays)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("image")
      // defaultImage is written without nullable(), which matches its non-null type in the model.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("defaultImage")
      DefaultImage.obj(true).toJson(writer, customScalarAdapters, value.defaultImage)
      writer.name("amountNeeded")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.amountNeeded)
      writer.name("pointsContributed")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.pointsContributed)
      writer.name("smallContribution")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.smallContribution)
      writer.name("perStreamUserMaximumContribution")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.perStreamUserMaximumContribution)
      writer.name("isInStock")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isInStock)
      writer.name("startedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("endedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endedAt)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Adapter for the optional goal image: it reads "__typename" first, then rewinds and always
   * parses the same object as a CommunityPointsImageFragment, with no type check in between.
   */
  public object Image : Adapter<tv.twitch.gql.fragment.CommunityGoalItemFragment.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityGoalItemFragment.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind is needed because the loop above has already consumed the object; without it,
      // the image fragment adapter would start at the end, see no keys and fail on its required
      // url.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      // For example, an object with "__typename" and "url" but no "url2x" or "url4x" yields the
      // type name plus an image fragment whose two scaled URLs are null.
      return tv.twitch.gql.fragment.CommunityGoalItemFragment.Image(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityGoalItemFragment.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's URL fields go straight after "__typename" into the same object, with no key
      // of their own.
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Follows the same steps as Image, for the required default image; the two differ only in the
   * model type they build.
   */
  public object DefaultImage : Adapter<tv.twitch.gql.fragment.CommunityGoalItemFragment.DefaultImage> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityGoalItemFragment.DefaultImage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.CommunityGoalItemFragment.DefaultImage(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityGoalItemFragment.DefaultImage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }
}
