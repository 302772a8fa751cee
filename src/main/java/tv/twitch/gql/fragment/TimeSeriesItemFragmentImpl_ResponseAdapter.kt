/*
 * Converts a time-series point to and from JSON. The timestamp is read and written through
 * whichever adapter customScalarAdapters holds for the Time scalar, typed here as String, and the
 * value uses the built-in Double adapter. Both fields are required when reading.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.Time

object TimeSeriesItemFragmentImpl_ResponseAdapter {
object TimeSeriesItemFragment : Adapter<tv.twitch.gql.fragment.TimeSeriesItemFragment> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "timestamp",
    "value"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeSeriesItemFragment {
    var timestamp: String? = null
    var value: Double? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)){
        // The conversion of timestamp depends on the adapter registered for Time.type in
        // customScalarAdapters, not on a fixed built-in adapter.
        0 -> timestamp = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
        1 -> value = DoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing timestamp or value leaves its local null, and the !! then throws a
    // NullPointerException.
    return tv.twitch.gql.fragment.TimeSeriesItemFragment(
      timestamp = timestamp!!,
      value = value!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.TimeSeriesItemFragment) {
    writer.name("timestamp")
    // Writing looks up the same Time adapter used in fromJson, so the timestamp round-trips in the
    // same form.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.timestamp)
    writer.name("value")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
}
