/*
 * Converts the discoveryPreference query's response between JSON and its Kotlin model. Data reads
 * the one discoveryPreference field and passes the nested object to DiscoveryPreference.
 * DiscoveryPreference reads __typename, rewinds, and lets the fragment adapter read the same
 * object again. Writing follows the same path, with the fragment's fields placed in the same JSON
 * object right after __typename.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DiscoveryPreferenceQuery
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter.ContentDiscoveryPreferenceFragment as ContentDiscoveryPreferenceFragmentAdapter

object DiscoveryPreferenceQuery_ResponseAdapter {
  object DiscoveryPreference: Adapter<DiscoveryPreferenceQuery.DiscoveryPreference> {
    private val RESPONSE_NAMES: List<String> = listOf(
          "__typename"
        )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceQuery.DiscoveryPreference {
      var __typename: String? = null
      while (true) {
        // selectName returns the index of a listed name and skips names not in the list; at the
        // end of the object it returns a value outside the list, which ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding to the start of the object lets the fragment adapter see fields the loop already
      // consumed; this works only because Data reads the object through obj(true), which buffers
      // it.
      reader.rewind()
      val contentDiscoveryPreferenceFragment = ContentDiscoveryPreferenceFragmentAdapter.fromJson(reader, customScalarAdapters)
      // A response object without __typename fails here with a NullPointerException from the !!
      // operator.
      return DiscoveryPreferenceQuery.DiscoveryPreference(
        __typename = __typename!!,
        contentDiscoveryPreferenceFragment = contentDiscoveryPreferenceFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: DiscoveryPreferenceQuery.DiscoveryPreference) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the current object, not under a nested name, matching how
      // fromJson read them from the same object.
      ContentDiscoveryPreferenceFragmentAdapter.toJson(writer, customScalarAdapters,
          value.contentDiscoveryPreferenceFragment)
    }
  }

  object Data: Adapter<DiscoveryPreferenceQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
          "discoveryPreference"
        )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceQuery.Data {
      var discoveryPreference: DiscoveryPreferenceQuery.DiscoveryPreference? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> discoveryPreference =
              DiscoveryPreference.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing discoveryPreference field also leaves the value null, so both cases give
      // Data(discoveryPreference = null).
      return DiscoveryPreferenceQuery.Data(
        discoveryPreference = discoveryPreference
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: DiscoveryPreferenceQuery.Data) {
      writer.name("discoveryPreference")
      DiscoveryPreference.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.discoveryPreference)
    }
  }
}
