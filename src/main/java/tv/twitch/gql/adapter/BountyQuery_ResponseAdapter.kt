/*
 * Converts the BountyQuery response between JSON and models through Apollo adapters, following the
 * path from Data to user to adProperties to a nullable list of tracking pixels. Each adapter
 * collects fields into nullable locals in a selectName loop and builds its model when the loop
 * ends. toJson writes the keys back in RESPONSE_NAMES order. Only TrackingPixel has required
 * fields, service and url, and they are asserted with !!.
 */
package tv.twitch.gql.adapter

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
import tv.twitch.gql.BountyQuery
import tv.twitch.gql.type.TrackingPixelType
import tv.twitch.gql.type.adapter.TrackingPixelType_ResponseAdapter

object BountyQuery_ResponseAdapter {
  object Data : Adapter<BountyQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BountyQuery.Data {
      var _user: BountyQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BountyQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BountyQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Reads only adProperties. A null or absent value leaves the user's adProperties null.
   */
  object User : Adapter<BountyQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("adProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BountyQuery.User {
      var _adProperties: BountyQuery.AdProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _adProperties = AdProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BountyQuery.User(
        adProperties = _adProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BountyQuery.User,
    ) {
      writer.name("adProperties")
      AdProperties.obj().nullable().toJson(writer, customScalarAdapters, value.adProperties)
    }
  }

  /**
   * The tracking pixel list is the only field here and may be missing entirely.
   */
  object AdProperties : Adapter<BountyQuery.AdProperties> {
    val RESPONSE_NAMES: List<String> = listOf("trackingPixels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BountyQuery.AdProperties {
      var _trackingPixels: List<BountyQuery.TrackingPixel>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list as a whole may be null, but each element is read with obj() alone and so must
          // be an object. An empty array gives an empty list.
          0 -> _trackingPixels = TrackingPixel.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BountyQuery.AdProperties(
        trackingPixels = _trackingPixels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BountyQuery.AdProperties,
    ) {
      writer.name("trackingPixels")
      TrackingPixel.obj().list().nullable().toJson(writer, customScalarAdapters, value.trackingPixels)
    }
  }

  object TrackingPixel : Adapter<BountyQuery.TrackingPixel> {
    /**
     * Indices 0 to 4 follow this order: type is 0, origin 1, service 2, timeOffsetSeconds 3 and
     * url 4.
     */
    val RESPONSE_NAMES: List<String> = listOf("type", "origin", "service", "timeOffsetSeconds", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BountyQuery.TrackingPixel {
      var _type: TrackingPixelType? = null
      var _origin: String? = null
      var _service: String? = null
      var _timeOffsetSeconds: Int? = null
      var _url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is wrapped in nullable(), so a null type is kept as null.
          0 -> _type = TrackingPixelType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> _origin = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _service = StringAdapter.fromJson(reader, customScalarAdapters)
          // timeOffsetSeconds may be null or absent, and nothing here supplies a default.
          3 -> _timeOffsetSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A pixel without service or url throws NullPointerException. type, origin and
      // timeOffsetSeconds pass through as read and may be null.
      return BountyQuery.TrackingPixel(
        type = _type,
        origin = _origin,
        service = _service!!,
        timeOffsetSeconds = _timeOffsetSeconds,
        url = _url!!
      )
    }

    /**
     * Nullable fields are written as JSON null rather than skipped, so every pixel object carries
     * all five keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BountyQuery.TrackingPixel,
    ) {
      writer.name("type")
      TrackingPixelType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

      writer.name("origin")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.origin)

      writer.name("service")
      StringAdapter.toJson(writer, customScalarAdapters, value.service)

      writer.name("timeOffsetSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.timeOffsetSeconds)

      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
