/*
 * Converts UserBadgeFragment to and from JSON through one adapter object. fromJson stores each
 * field in a nullable local as its name comes up, in any order, and builds the data class once the
 * reader has no further listed name. toJson writes the six fields back in the list's fixed order.
 * Every value goes through StringAdapter, so each must be a JSON string.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserBadgeFragmentImpl_ResponseAdapter {
  public object UserBadgeFragment : Adapter<tv.twitch.gql.fragment.UserBadgeFragment> {
    /**
     * A name's position in this list is its branch number in fromJson's when, so the order here
     * and the branches there must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setID", "imageUrlNormal", "imageUrlDouble", "imageUrlQuadruple", "version", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserBadgeFragment {
      var _setID: String? = null
      var _imageUrlNormal: String? = null
      var _imageUrlDouble: String? = null
      var _imageUrlQuadruple: String? = null
      var _version: String? = null
      var _title: String? = null

      // selectName gives the index of the next field name in RESPONSE_NAMES, and any other result
      // leaves the loop. Because fields are matched by name, the response may list them in any
      // order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _imageUrlNormal = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _imageUrlDouble = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _imageUrlQuadruple = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field is required. If one never appeared, its local is still null and !! throws
      // NullPointerException, so no badge is built with missing values. For example, a response
      // with only setID and title fails at imageUrlNormal.
      return tv.twitch.gql.fragment.UserBadgeFragment(
        setID = _setID!!,
        imageUrlNormal = _imageUrlNormal!!,
        imageUrlDouble = _imageUrlDouble!!,
        imageUrlQuadruple = _imageUrlQuadruple!!,
        version = _version!!,
        title = _title!!
      )
    }

    /**
     * No beginObject or endObject is written here, so the caller must open and close the
     * surrounding JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserBadgeFragment,
    ) {
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("imageUrlNormal")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrlNormal)
      writer.name("imageUrlDouble")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrlDouble)
      writer.name("imageUrlQuadruple")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrlQuadruple)
      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
