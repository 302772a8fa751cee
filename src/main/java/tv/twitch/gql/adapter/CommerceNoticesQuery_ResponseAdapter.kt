/*
 * Converts the JSON response of CommerceNoticesQuery to and from its data classes, with one
 * adapter object per nesting level. Data reads the nullable user, User reads its nullable list of
 * notices, CommerceNotice reads a required type enum plus an optional list of entries, and Data1
 * reads each entry's required key and optional list of strings. Each fromJson walks the object's
 * keys with selectName against its RESPONSE_NAMES and hands nested values to the next adapter,
 * wrapped in obj, list and nullable. It builds the result once the key loop ends, and each toJson
 * writes the same keys in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommerceNoticesQuery
import tv.twitch.gql.type.CommerceNoticeType
import tv.twitch.gql.type.adapter.CommerceNoticeType_ResponseAdapter

object CommerceNoticesQuery_ResponseAdapter {
  public object Data : Adapter<CommerceNoticesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommerceNoticesQuery.Data {
      var _user: CommerceNoticesQuery.User? = null

      while (true) {
        // selectName returns the position of the matched key in RESPONSE_NAMES, and any other
        // result ends the loop. So a missing "user" key leaves _user null, the same as an explicit
        // JSON null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommerceNoticesQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommerceNoticesQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<CommerceNoticesQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("commerceNotices")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommerceNoticesQuery.User {
      var _commerceNotices: List<CommerceNoticesQuery.CommerceNotice>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper order matters: obj reads one notice object, list repeats it over a JSON
          // array, and nullable accepts null for the whole array but not for single entries.
          0 -> _commerceNotices = CommerceNotice.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommerceNoticesQuery.User(
        commerceNotices = _commerceNotices
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommerceNoticesQuery.User,
    ) {
      writer.name("commerceNotices")
      CommerceNotice.obj().list().nullable().toJson(writer, customScalarAdapters, value.commerceNotices)
    }
  }

  public object CommerceNotice : Adapter<CommerceNoticesQuery.CommerceNotice> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommerceNoticesQuery.CommerceNotice {
      var _type: CommerceNoticeType? = null
      var _data: List<CommerceNoticesQuery.Data1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // type has no nullable wrapper, so it is required, and when the key is absent the !!
          // below throws NullPointerException.
          0 -> _type = CommerceNoticeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _data = Data1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommerceNoticesQuery.CommerceNotice(
        type = _type!!,
        `data` = _data
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommerceNoticesQuery.CommerceNotice,
    ) {
      writer.name("type")
      CommerceNoticeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("data")
      Data1.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  public object Data1 : Adapter<CommerceNoticesQuery.Data1> {
    private val RESPONSE_NAMES: List<String> = listOf("key", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommerceNoticesQuery.Data1 {
      var _key: String? = null
      var _value: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          // value is an optional array whose entries must be non-null strings; for example
          // {"key":"k","value":["a","b"]} yields key "k" and value listOf("a", "b").
          1 -> _value = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommerceNoticesQuery.Data1(
        key = _key!!,
        `value` = _value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommerceNoticesQuery.Data1,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("value")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.value)
    }
  }
}
