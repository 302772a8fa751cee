/*
 * Converts a generic creator home card to and from JSON: a required type, an optional display
 * string, and an optional error whose code goes through the CreatorHomeErrorCode enum adapter. The
 * card adapter reads keys into nullable locals until selectName gives no listed index, then builds
 * the data class. Writing emits all three keys, nulls included.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.CreatorHomeErrorCode_ResponseAdapter

public object GenericCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object GenericCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.GenericCreatorHomeCardFragment> {
    /**
     * Indexes match fromJson's branches: 0 is type, 1 is display, 2 is error.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "display", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GenericCreatorHomeCardFragment {
      var _type: String? = null
      var _display: String? = null
      var _error: tv.twitch.gql.fragment.GenericCreatorHomeCardFragment.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _display = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Error uses plain obj() because its adapter reads the code key once with no rewind; a
          // JSON null gives a null error.
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only type is asserted: a card without it throws a NullPointerException, while a missing
      // display or error stays null.
      return tv.twitch.gql.fragment.GenericCreatorHomeCardFragment(
        type = _type!!,
        display = _display,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GenericCreatorHomeCardFragment,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("display")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.display)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Reads the error's code, which is required, so an error object without code throws at the !!
   * below.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.GenericCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GenericCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.CreatorHomeErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CreatorHomeErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.GenericCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GenericCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      // Writes code through the same enum adapter used for reading.
      CreatorHomeErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
