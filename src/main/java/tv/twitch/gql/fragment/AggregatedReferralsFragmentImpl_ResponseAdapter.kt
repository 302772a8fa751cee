/*
 * Reads and writes AggregatedReferralsFragment as a flat JSON object with two required fields,
 * count and name, in either order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AggregatedReferralsFragmentImpl_ResponseAdapter {
  public object AggregatedReferralsFragment : Adapter<tv.twitch.gql.fragment.AggregatedReferralsFragment> {
    /**
     * Index 0 maps to count and index 1 to name in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("count", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AggregatedReferralsFragment {
      var _count: Int? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing count or name makes its `!!` throw NullPointerException. JSON fields that are
      // not listed are skipped by selectName and never reach this point.
      return tv.twitch.gql.fragment.AggregatedReferralsFragment(
        count = _count!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AggregatedReferralsFragment,
    ) {
      // Writes count, then name, regardless of the order in which they were read.
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
