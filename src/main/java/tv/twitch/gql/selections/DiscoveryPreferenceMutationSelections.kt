/*
 * Describes a setDiscoveryPreference mutation that passes one input variable and reads back an
 * optional error code and the resulting preference. The preference fields come from the shared
 * content discovery preference fragment. The discovery preference query uses that same fragment,
 * so both operations read the same shape.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ContentDiscoveryPreferenceFragmentSelections
import tv.twitch.gql.type.DiscoveryPreference
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetDiscoveryPreferenceError
import tv.twitch.gql.type.SetDiscoveryPreferenceErrorCode
import tv.twitch.gql.type.SetDiscoveryPreferencePayload

object DiscoveryPreferenceMutationSelections {
  /**
   * code is required whenever an error exists.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetDiscoveryPreferenceErrorCode.type.notNull()
    ).build()
  )

  /**
   * __typename accompanies the fragment so that the DiscoveryPreference type condition can be
   * checked before the fragment's fields are applied.
   */
  private val __preference: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DiscoveryPreference",
      possibleTypes = listOf("DiscoveryPreference")
    ).selections(ContentDiscoveryPreferenceFragmentSelections.__root).build()
  )

  /**
   * error and preference are both nullable and are requested together.
   */
  private val __setDiscoveryPreference: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SetDiscoveryPreferenceError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "preference",
      type = DiscoveryPreference.type
    ).selections(__preference).build()
  )

  /**
   * input passes through unchanged from the variable named input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setDiscoveryPreference",
      type = SetDiscoveryPreferencePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__setDiscoveryPreference).build()
  )
}
