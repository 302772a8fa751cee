/*
 * Maps the response of CommunityPointsAutomaticRewardsQuery between JSON and Kotlin models, going
 * down through user, channel and communityPointsSettings to a list of automatic rewards.
 * AutomaticReward reads ten fields. It hands the reward type to
 * CommunityPointsAutomaticRewardType_ResponseAdapter and the two images to Image and DefaultImage.
 * Both image adapters read __typename, rewind the buffered object and pass it whole to
 * CommunityPointsImageFragmentImpl_ResponseAdapter, which is why they are reached through
 * obj(true). Fields read as nullable stay optional in the model, and required ones are checked
 * with !! after the object has been fully read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityPointsAutomaticRewardsQuery
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CommunityPointsAutomaticRewardType
import tv.twitch.gql.type.adapter.CommunityPointsAutomaticRewardType_ResponseAdapter

object CommunityPointsAutomaticRewardsQuery_ResponseAdapter {
  object Data : Adapter<CommunityPointsAutomaticRewardsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.Data {
      var _user: CommunityPointsAutomaticRewardsQuery.User? = null

      // selectName returns the index of the next wanted field in RESPONSE_NAMES and skips other
      // names. Any result without a branch ends the loop once the object is exhausted. Every
      // adapter in this file follows this same pattern.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsAutomaticRewardsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityPointsAutomaticRewardsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.User {
      var _channel: CommunityPointsAutomaticRewardsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsAutomaticRewardsQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CommunityPointsAutomaticRewardsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("communityPointsSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.Channel {
      var _communityPointsSettings: CommunityPointsAutomaticRewardsQuery.CommunityPointsSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPointsSettings = CommunityPointsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsAutomaticRewardsQuery.Channel(
        communityPointsSettings = _communityPointsSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.Channel,
    ) {
      writer.name("communityPointsSettings")
      CommunityPointsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettings)
    }
  }

  object CommunityPointsSettings : Adapter<CommunityPointsAutomaticRewardsQuery.CommunityPointsSettings> {
    val RESPONSE_NAMES: List<String> = listOf("automaticRewards")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.CommunityPointsSettings {
      var _automaticRewards: List<CommunityPointsAutomaticRewardsQuery.AutomaticReward?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There are two levels of nullability: the whole automaticRewards list may be null, and
          // so may any single reward in it. This gives List<AutomaticReward?>?, so a response such
          // as [null, {...}] keeps its null first element.
          0 -> _automaticRewards = AutomaticReward.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsAutomaticRewardsQuery.CommunityPointsSettings(
        automaticRewards = _automaticRewards
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.CommunityPointsSettings,
    ) {
      writer.name("automaticRewards")
      AutomaticReward.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.automaticRewards)
    }
  }

  object AutomaticReward : Adapter<CommunityPointsAutomaticRewardsQuery.AutomaticReward> {
    /**
     * There are ten names, and selectName returns their positions, 0 to 9. The when branches below
     * must use the same order, or values would land in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "image", "backgroundColor", "cost", "minimumCost", "isEnabled", "defaultBackgroundColor", "defaultCost", "defaultImage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.AutomaticReward {
      var _id: String? = null
      var _type: CommunityPointsAutomaticRewardType? = null
      var _image: CommunityPointsAutomaticRewardsQuery.Image? = null
      var _backgroundColor: String? = null
      var _cost: Int? = null
      var _minimumCost: Int? = null
      var _isEnabled: Boolean? = null
      var _defaultBackgroundColor: String? = null
      var _defaultCost: Int? = null
      var _defaultImage: CommunityPointsAutomaticRewardsQuery.DefaultImage? = null

      // Fields are matched by name, not by position. A response that sends cost before id still
      // fills both, and a field sent twice keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter decodes type, and the field is required by the !! below.
          1 -> _type = CommunityPointsAutomaticRewardType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // image may be null. It uses the buffered obj(true) because Image rewinds the object it
          // reads.
          2 -> _image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> _backgroundColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // cost uses NullableIntAdapter, so a JSON null is kept as null. minimumCost and
          // defaultCost use IntAdapter and are required below.
          4 -> _cost = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _minimumCost = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _defaultBackgroundColor = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _defaultCost = IntAdapter.fromJson(reader, customScalarAdapters)
          // defaultImage is buffered like image but has no nullable() wrapper, which matches the
          // !! check on it below.
          9 -> _defaultImage = DefaultImage.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Seven fields are required and checked with !!. Each throws a NullPointerException if the
      // response left that field out. image, backgroundColor and cost pass through as null. For
      // example, a reward object with all ten fields but "cost": null yields a model whose cost is
      // null, while defaultCost still holds the number read from its own field.
      return CommunityPointsAutomaticRewardsQuery.AutomaticReward(
        id = _id!!,
        type = _type!!,
        image = _image,
        backgroundColor = _backgroundColor,
        cost = _cost,
        minimumCost = _minimumCost!!,
        isEnabled = _isEnabled!!,
        defaultBackgroundColor = _defaultBackgroundColor!!,
        defaultCost = _defaultCost!!,
        defaultImage = _defaultImage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.AutomaticReward,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      CommunityPointsAutomaticRewardType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("image")
      // nullable() writes a JSON null when there is no image. Otherwise obj(true) wraps
      // Image.toJson in braces.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("backgroundColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.backgroundColor)

      writer.name("cost")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cost)

      writer.name("minimumCost")
      IntAdapter.toJson(writer, customScalarAdapters, value.minimumCost)

      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)

      writer.name("defaultBackgroundColor")
      StringAdapter.toJson(writer, customScalarAdapters, value.defaultBackgroundColor)

      writer.name("defaultCost")
      IntAdapter.toJson(writer, customScalarAdapters, value.defaultCost)

      writer.name("defaultImage")
      DefaultImage.obj(true).toJson(writer, customScalarAdapters, value.defaultImage)
    }
  }

  object Image : Adapter<CommunityPointsAutomaticRewardsQuery.Image> {
    /**
     * Only __typename is read here. The image fragment's fields share this JSON object.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has consumed the object up to its end, so without rewinding the fragment
      // adapter would start past every field. Rewinding works because both uses of Image in this
      // file go through obj(true), which buffers the object first.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsAutomaticRewardsQuery.Image(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object, right after __typename and with no
      // field name of its own.
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Follows the same steps as Image. It is a separate adapter because it builds the DefaultImage
   * model type.
   */
  object DefaultImage : Adapter<CommunityPointsAutomaticRewardsQuery.DefaultImage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardsQuery.DefaultImage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds for the same reason as Image does. The single use of DefaultImage in this file
      // also goes through obj(true).
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsAutomaticRewardsQuery.DefaultImage(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsAutomaticRewardsQuery.DefaultImage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }
}
