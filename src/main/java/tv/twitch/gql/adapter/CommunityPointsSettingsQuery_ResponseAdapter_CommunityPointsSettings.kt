package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

/**
 * Mixes required and optional fields, and reads the two image objects buffered.
 */
object CommunityPointsSettingsQuery_ResponseAdapter_CommunityPointsSettings : Adapter<CommunityPointsSettingsQuery.CommunityPointsSettings> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.CommunityPointsSettings {
    var _isEnabled: Boolean? = null
    var _isAvailable: Boolean? = null
    var _name: String? = null
    var _defaultImage: CommunityPointsSettingsQuery.DefaultImage? = null
    var _image: CommunityPointsSettingsQuery.Image? = null
    var _emoteVariants: List<CommunityPointsSettingsQuery.EmoteVariant>? = null
    var _earning: CommunityPointsSettingsQuery.Earning? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _isEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> _isAvailable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        // The nullable string adapter keeps a null or missing name as null.
        2 -> _name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // defaultImage is required and read buffered (true): the nested object is read into memory
        // first, so its adapter can read fields in any order. A null value fails.
        3 -> _defaultImage = Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_DefaultImage, true).fromJson(reader, customScalarAdapters)
        // image is buffered too but may be null, while emoteVariants and earning use unbuffered
        // adapters.
        4 -> _image = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Image, true)).fromJson(reader, customScalarAdapters)
        5 -> _emoteVariants = Adapters._nullable(Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_EmoteVariant, false))).fromJson(reader, customScalarAdapters)
        6 -> _earning = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Earning, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // isEnabled, isAvailable and defaultImage are required, and any of them missing throws a
    // NullPointerException here.
    return CommunityPointsSettingsQuery.CommunityPointsSettings(
      isEnabled = _isEnabled!!,
      isAvailable = _isAvailable!!,
      name = _name,
      defaultImage = _defaultImage!!,
      image = _image,
      emoteVariants = _emoteVariants,
      earning = _earning
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.CommunityPointsSettings) {
    writer.name("isEnabled")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)

    writer.name("isAvailable")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)

    writer.name("name")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("defaultImage")
    Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_DefaultImage, true).toJson(writer, customScalarAdapters, value.defaultImage)

    writer.name("image")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Image, true)).toJson(writer, customScalarAdapters, value.image)

    writer.name("emoteVariants")
    Adapters._nullable(Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_EmoteVariant, false))).toJson(writer, customScalarAdapters, value.emoteVariants)

    writer.name("earning")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Earning, false)).toJson(writer, customScalarAdapters, value.earning)
  }

  /**
   * The seven names line up with branches 0 to 6, so keep both in the same order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "isEnabled",
    "isAvailable",
    "name",
    "defaultImage",
    "image",
    "emoteVariants",
    "earning"
  )
}
