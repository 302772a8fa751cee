/*
 * Reads discoveryPreference through a query that takes no arguments and so writes no variables.
 * The response adapter parses the reply into Data. The preference arrives as __typename plus
 * ContentDiscoveryPreferenceFragment, the same shape DiscoveryPreferenceMutation returns.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DiscoveryPreferenceQuery_ResponseAdapter
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment
import tv.twitch.gql.selections.DiscoveryPreferenceQuerySelections

class DiscoveryPreferenceQuery : Query<DiscoveryPreferenceQuery.Data> {
  /**
   * With no constructor fields, any two instances describe the same operation, so equality and
   * hashCode depend only on the runtime class. An instance of a subclass is not equal because its
   * class differs.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = "f330b17e3e33350056584736cfdf6a13dd19b4c0aae8ed8cb1b332dc9202bd8b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DiscoveryPreferenceQuery"

  override fun adapter(): Adapter<Data> = DiscoveryPreferenceQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(DiscoveryPreferenceQuerySelections.__root).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // The query takes no variables.
  }

  /**
   * discoveryPreference is nullable, so a reply without a preference still parses, to Data holding
   * null.
   */
  data class Data(
    val discoveryPreference: DiscoveryPreference?,
  ) : Query.Data

  data class DiscoveryPreference(
    val __typename: String,
    val contentDiscoveryPreferenceFragment: ContentDiscoveryPreferenceFragment,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
          "query DiscoveryPreferenceQuery { discoveryPreference { __typename ...ContentDiscoveryPreferenceFragment } }  fragment ContentDiscoveryPreferenceFragment on DiscoveryPreference { id options { type name isBlocked } previewBlur { name isEnabled description } }"
  }
}
