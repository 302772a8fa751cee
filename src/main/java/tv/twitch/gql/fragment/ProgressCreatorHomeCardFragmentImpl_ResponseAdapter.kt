/*
 * Converts ProgressCreatorHomeCardFragment and its nested Error to and from JSON. The outer
 * adapter reads seven fields. type, previousValue and currentValue are required; delta, startAt
 * and endAt are optional scalars; error is an optional object read by the Error adapter. toJson
 * writes every field in the same order as RESPONSE_NAMES, nulls included.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.CreatorHomeErrorCode_ResponseAdapter

public object ProgressCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object ProgressCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment> {
    /**
     * Positions 0 to 6 must line up with the when branches, because the index returned by
     * selectName chooses both the adapter and the local variable.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "previousValue", "currentValue", "delta", "startAt", "endAt", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment {
      var _type: String? = null
      var _previousValue: Double? = null
      var _currentValue: Double? = null
      var _delta: Double? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _error: tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // Uses DoubleAdapter rather than NullableDoubleAdapter because previousValue and
          // currentValue must be present. delta, at index 3, may be null.
          1 -> _previousValue = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _currentValue = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _delta = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _startAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _endAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() frames the nested object, and nullable() maps a JSON null error to null without
          // invoking Error.fromJson.
          6 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The three required values are checked with !!. For
      // {"type":"t","previousValue":1.0,"currentValue":3.0} the card has delta, startAt, endAt and
      // error all null. Leaving out currentValue would make !! throw NullPointerException.
      return tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment(
        type = _type!!,
        previousValue = _previousValue!!,
        currentValue = _currentValue!!,
        delta = _delta,
        startAt = _startAt,
        endAt = _endAt,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("previousValue")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.previousValue)
      writer.name("currentValue")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.currentValue)
      writer.name("delta")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.delta)
      writer.name("startAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Handles only the inside of the error object; its braces come from the obj() wrapper used by
   * the card adapter.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.CreatorHomeErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is required and read with the enum adapter alone, without nullable(). An error
          // object without it fails at the !! below.
          0 -> _code = CreatorHomeErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      CreatorHomeErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
