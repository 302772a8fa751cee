/*
 * Holds the Apollo compiled selections for a query of the consent field, which reads a nullable
 * Consent object through the ConsentModel fragment. Its one argument is filled from an operation
 * variable whose name differs from the argument's own name.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ConsentModelFragmentSelections
import tv.twitch.gql.type.Consent
import tv.twitch.gql.type.GraphQLString

object ConsentQuerySelections {
  private val __consent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Consent",
      possibleTypes = listOf("Consent")
    ).selections(ConsentModelFragmentSelections.__root).build()
  )

  /**
   * The consentSessionID argument takes its value from the variable named `user`, so a request
   * must supply `user`, not `consentSessionID`.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consent",
      type = Consent.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "consentSessionID",
        value = CompiledVariable("user")
      ).build()
    )).selections(__consent).build()
  )
}
