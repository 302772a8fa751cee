/*
 * Maps the response of CommunityPointsCustomRewardsQuery between JSON and Kotlin models, going
 * down through user, channel and communityPointsSettings to the list of custom rewards.
 * CustomReward reads twelve fields and delegates the two images to Image and DefaultImage. Those
 * two read __typename, rewind the buffered object and pass it to
 * CommunityPointsImageFragmentImpl_ResponseAdapter. Each adapter collects fields in local vars
 * inside a selectName loop, then builds its model, checking required fields with !!. toJson
 * follows the same path and writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityPointsCustomRewardsQuery
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragmentImpl_ResponseAdapter

object CommunityPointsCustomRewardsQuery_ResponseAdapter {
  object Data : Adapter<CommunityPointsCustomRewardsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.Data {
      var _user: CommunityPointsCustomRewardsQuery.User? = null

      // selectName returns the index of the next wanted field in RESPONSE_NAMES and skips other
      // names. A result with no branch ends the loop at the end of the object. Every adapter here
      // relies on this same pattern.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing user and an explicit JSON null both give Data(user = null).
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsCustomRewardsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityPointsCustomRewardsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.User {
      var _channel: CommunityPointsCustomRewardsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsCustomRewardsQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CommunityPointsCustomRewardsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("communityPointsSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.Channel {
      var _communityPointsSettings: CommunityPointsCustomRewardsQuery.CommunityPointsSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPointsSettings = CommunityPointsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsCustomRewardsQuery.Channel(
        communityPointsSettings = _communityPointsSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.Channel,
    ) {
      writer.name("communityPointsSettings")
      CommunityPointsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettings)
    }
  }

  object CommunityPointsSettings : Adapter<CommunityPointsCustomRewardsQuery.CommunityPointsSettings> {
    val RESPONSE_NAMES: List<String> = listOf("customRewards")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.CommunityPointsSettings {
      var _customRewards: List<CommunityPointsCustomRewardsQuery.CustomReward>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only the list is nullable. Unlike automaticRewards in the automatic rewards query,
          // elements have no nullable() wrapper, so the model is List<CustomReward>?.
          0 -> _customRewards = CustomReward.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsCustomRewardsQuery.CommunityPointsSettings(
        customRewards = _customRewards
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.CommunityPointsSettings,
    ) {
      writer.name("customRewards")
      CustomReward.obj().list().nullable().toJson(writer, customScalarAdapters, value.customRewards)
    }
  }

  object CustomReward : Adapter<CommunityPointsCustomRewardsQuery.CustomReward> {
    /**
     * There are twelve names, at positions 0 to 11. Each when branch below uses the index of its
     * field, so both must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "image", "backgroundColor", "cost", "isEnabled", "isInStock", "isPaused", "isSubOnly", "isUserInputRequired", "prompt", "defaultImage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.CustomReward {
      var _id: String? = null
      var _title: String? = null
      var _image: CommunityPointsCustomRewardsQuery.Image? = null
      var _backgroundColor: String? = null
      var _cost: Int? = null
      var _isEnabled: Boolean? = null
      var _isInStock: Boolean? = null
      var _isPaused: Boolean? = null
      var _isSubOnly: Boolean? = null
      var _isUserInputRequired: Boolean? = null
      var _prompt: String? = null
      var _defaultImage: CommunityPointsCustomRewardsQuery.DefaultImage? = null

      // Matching is by name, so field order in the response does not matter. A duplicate field
      // keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // image may be null. obj(true) buffers it because Image rewinds the object.
          2 -> _image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> _backgroundColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Here cost is read with IntAdapter and is required, whereas the automatic rewards query
          // reads its cost as nullable.
          4 -> _cost = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isInStock = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _isPaused = BooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _isSubOnly = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isUserInputRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // prompt uses NullableStringAdapter and stays optional in the model.
          10 -> _prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // defaultImage is buffered for the rewind in DefaultImage. It is not wrapped in
          // nullable() because the model requires it.
          11 -> _defaultImage = DefaultImage.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Nine fields are required; image, backgroundColor and prompt may be null. For example, a
      // reward with all twelve fields but "prompt": null and no image field yields a model with
      // prompt = null and image = null. Omitting title instead throws a NullPointerException at
      // its !!.
      return CommunityPointsCustomRewardsQuery.CustomReward(
        id = _id!!,
        title = _title!!,
        image = _image,
        backgroundColor = _backgroundColor,
        cost = _cost!!,
        isEnabled = _isEnabled!!,
        isInStock = _isInStock!!,
        isPaused = _isPaused!!,
        isSubOnly = _isSubOnly!!,
        isUserInputRequired = _isUserInputRequired!!,
        prompt = _prompt,
        defaultImage = _defaultImage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.CustomReward,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("image")
      // nullable() writes a JSON null when there is no image. Otherwise obj(true) supplies the
      // braces.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("backgroundColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.backgroundColor)

      writer.name("cost")
      IntAdapter.toJson(writer, customScalarAdapters, value.cost)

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

      writer.name("prompt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)

      writer.name("defaultImage")
      // Written without nullable(), because defaultImage is never null in the model.
      DefaultImage.obj(true).toJson(writer, customScalarAdapters, value.defaultImage)
    }
  }

  object Image : Adapter<CommunityPointsCustomRewardsQuery.Image> {
    /**
     * Only __typename is read here. The fragment's fields share this JSON object.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding returns to the start of the object the loop just consumed, so the fragment
      // adapter can read all of its fields. This relies on the buffering from obj(true) wherever
      // Image is used in this file.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsCustomRewardsQuery.Image(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object as __typename, with no field name of
      // its own.
      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }

  /**
   * Follows the same steps as Image, but builds the DefaultImage model type.
   */
  object DefaultImage : Adapter<CommunityPointsCustomRewardsQuery.DefaultImage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCustomRewardsQuery.DefaultImage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds for the same reason as Image does. DefaultImage is reached only through obj(true)
      // in this file.
      reader.rewind()
      val _communityPointsImageFragment = CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsCustomRewardsQuery.DefaultImage(
        __typename = ___typename!!,
        communityPointsImageFragment = _communityPointsImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsCustomRewardsQuery.DefaultImage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsImageFragmentImpl_ResponseAdapter.CommunityPointsImageFragment.toJson(writer, customScalarAdapters, value.communityPointsImageFragment)
    }
  }
}
