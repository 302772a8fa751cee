/*
 * Reads the aggregateReactionsBreakdownByContentKeys query response into Data,
 * AggregateReactionsBreakdownByContentKeys, Total and Error objects, and writes the same shape
 * back as JSON. The result can carry a nullable list of totals and a nullable error with a
 * required code. Each total reads its __typename, then rewinds and passes the same object to the
 * AggregateReactionsBreakdownByContentKeyFragment adapter, so its data comes from two passes over
 * one buffered object. The AggregateReactionsBreakdownByContentKeysErrorCode adapter converts the
 * error codes.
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
import tv.twitch.gql.AggregateReactionsBreakdownByContentKeysQuery
import tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment
import tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeysErrorCode
import tv.twitch.gql.type.adapter.AggregateReactionsBreakdownByContentKeysErrorCode_ResponseAdapter

object AggregateReactionsBreakdownByContentKeysQuery_ResponseAdapter {
  /**
   * Root adapter with a single key, whose value is either passed to the nested adapter or left
   * null.
   */
  object Data : Adapter<AggregateReactionsBreakdownByContentKeysQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("aggregateReactionsBreakdownByContentKeys")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysQuery.Data {
      var _aggregateReactionsBreakdownByContentKeys: AggregateReactionsBreakdownByContentKeysQuery.AggregateReactionsBreakdownByContentKeys? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _aggregateReactionsBreakdownByContentKeys = AggregateReactionsBreakdownByContentKeys.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AggregateReactionsBreakdownByContentKeysQuery.Data(
        aggregateReactionsBreakdownByContentKeys = _aggregateReactionsBreakdownByContentKeys
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregateReactionsBreakdownByContentKeysQuery.Data,
    ) {
      writer.name("aggregateReactionsBreakdownByContentKeys")
      AggregateReactionsBreakdownByContentKeys.obj().nullable().toJson(writer, customScalarAdapters, value.aggregateReactionsBreakdownByContentKeys)
    }
  }

  object AggregateReactionsBreakdownByContentKeys : Adapter<AggregateReactionsBreakdownByContentKeysQuery.AggregateReactionsBreakdownByContentKeys> {
    /**
     * Index 0 is totals and index 1 is error, and the when branches in fromJson depend on this
     * order.
     */
    val RESPONSE_NAMES: List<String> = listOf("totals", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysQuery.AggregateReactionsBreakdownByContentKeys {
      var _totals: List<AggregateReactionsBreakdownByContentKeysQuery.Total>? = null
      var _error: AggregateReactionsBreakdownByContentKeysQuery.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers every total in the list so that Total.fromJson can rewind it. A JSON
          // null keeps totals null, and an empty array gives an empty list.
          0 -> _totals = Total.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AggregateReactionsBreakdownByContentKeysQuery.AggregateReactionsBreakdownByContentKeys(
        totals = _totals,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregateReactionsBreakdownByContentKeysQuery.AggregateReactionsBreakdownByContentKeys,
    ) {
      writer.name("totals")
      // Written as a list of objects, or as a JSON null when totals is null. The error key is
      // written next in either case.
      Total.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.totals)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Total : Adapter<AggregateReactionsBreakdownByContentKeysQuery.Total> {
    /**
     * The loop matches only __typename. Every other field of a total is read afterwards through
     * the fragment adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysQuery.Total {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered total object so the fragment adapter reads every key
      // from the beginning. This depends on the buffering that obj(true) sets up for the totals
      // list.
      reader.rewind()
      val _aggregateReactionsBreakdownByContentKeyFragment = AggregateReactionsBreakdownByContentKeyFragmentImpl_ResponseAdapter.AggregateReactionsBreakdownByContentKeyFragment.fromJson(reader, customScalarAdapters)

      // __typename is required but checked only here, after the fragment has been parsed. A total
      // with no __typename key throws NullPointerException.
      return AggregateReactionsBreakdownByContentKeysQuery.Total(
        __typename = ___typename!!,
        aggregateReactionsBreakdownByContentKeyFragment = _aggregateReactionsBreakdownByContentKeyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregateReactionsBreakdownByContentKeysQuery.Total,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same total object after __typename, not under a
      // separate key.
      AggregateReactionsBreakdownByContentKeyFragmentImpl_ResponseAdapter.AggregateReactionsBreakdownByContentKeyFragment.toJson(writer, customScalarAdapters, value.aggregateReactionsBreakdownByContentKeyFragment)
    }
  }

  object Error : Adapter<AggregateReactionsBreakdownByContentKeysQuery.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateReactionsBreakdownByContentKeysQuery.Error {
      var _code: AggregateReactionsBreakdownByContentKeysErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is read without nullable(). Together with the !! below, this means an Error
          // always ends up with a code, or parsing fails.
          0 -> _code = AggregateReactionsBreakdownByContentKeysErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AggregateReactionsBreakdownByContentKeysQuery.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregateReactionsBreakdownByContentKeysQuery.Error,
    ) {
      writer.name("code")
      AggregateReactionsBreakdownByContentKeysErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
