/*
 * Wraps the setDiscoveryPreference mutation for Apollo, with one input object as its only
 * variable, which the generated variables adapter writes out. The response adapter parses the
 * reply into Data, where setDiscoveryPreference may hold an error code and the updated preference.
 * The preference fields come through the shared ContentDiscoveryPreferenceFragment, whose
 * definition is appended to OPERATION_DOCUMENT. DiscoveryPreferenceQuery uses the same fragment,
 * so both operations yield the same preference shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DiscoveryPreferenceMutation_ResponseAdapter
import tv.twitch.gql.adapter.DiscoveryPreferenceMutation_VariablesAdapter
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment
import tv.twitch.gql.selections.DiscoveryPreferenceMutationSelections
import tv.twitch.gql.type.SetDiscoveryPreferenceErrorCode
import tv.twitch.gql.type.SetDiscoveryPreferenceInput

/**
 * The whole preference change is passed as one non-null input object rather than as separate
 * variables.
 */
class DiscoveryPreferenceMutation(
  val input: SetDiscoveryPreferenceInput,
) : Mutation<DiscoveryPreferenceMutation.Data> {
  override fun id(): String = "89373b42af0ec261b1c5eb9b0f2e71644cd972883d8c918b842b3775831009ef"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DiscoveryPreferenceMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    DiscoveryPreferenceMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DiscoveryPreferenceMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(DiscoveryPreferenceMutationSelections.__root).build()

  data class Data(
    val setDiscoveryPreference: SetDiscoveryPreference?,
  ) : Mutation.Data

  data class SetDiscoveryPreference(
    val error: Error?,
    val preference: Preference?,
  )

  data class Error(
    val code: SetDiscoveryPreferenceErrorCode,
  )

  /**
   * __typename is requested alongside the fragment spread. The fragment's fields (id, options and
   * previewBlur) are held in contentDiscoveryPreferenceFragment rather than flattened into this
   * class.
   */
  data class Preference(
    val __typename: String,
    val contentDiscoveryPreferenceFragment: ContentDiscoveryPreferenceFragment,
  )

  companion object {
    /**
     * The fragment definition follows the operation in the same string because the operation only
     * spreads it by name. Without it, the spread would refer to nothing the server can resolve.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation DiscoveryPreferenceMutation(${'$'}input: SetDiscoveryPreferenceInput!) { setDiscoveryPreference(input: ${'$'}input) { error { code } preference { __typename ...ContentDiscoveryPreferenceFragment } } }  fragment ContentDiscoveryPreferenceFragment on DiscoveryPreference { id options { type name isBlocked } previewBlur { name isEnabled description } }"
  }
}
