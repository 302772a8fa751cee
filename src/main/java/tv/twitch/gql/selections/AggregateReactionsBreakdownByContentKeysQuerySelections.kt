/*
 * Gives the response shape of a query for reaction totals across several content keys, which come
 * from the contentKeys variable. The response holds a totals list, with each entry read through
 * AggregateReactionsBreakdownByContentKeyFragmentSelections, and an optional error carrying a
 * code. Both fields are nullable, so a caller checks each before use.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AggregateReactionsBreakdownByContentKeyFragmentSelections
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKey
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeys
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeysError
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeysErrorCode
import tv.twitch.gql.type.GraphQLString

object AggregateReactionsBreakdownByContentKeysQuerySelections {
  /**
   * __typename lets each total's type be matched against the
   * AggregateReactionsBreakdownByContentKey condition before the fragment's fields apply.
   */
  private val __totals: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AggregateReactionsBreakdownByContentKey",
      possibleTypes = listOf("AggregateReactionsBreakdownByContentKey")
    ).selections(AggregateReactionsBreakdownByContentKeyFragmentSelections.__root).build()
  )

  /**
   * code is non-null, so an error that is present always carries a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = AggregateReactionsBreakdownByContentKeysErrorCode.type.notNull()
    ).build()
  )

  /**
   * totals may be null as a whole, which is a different result from an empty list, and its entries
   * are never null.
   */
  private val __aggregateReactionsBreakdownByContentKeys: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totals",
      type = AggregateReactionsBreakdownByContentKey.type.notNull().list()
    ).selections(__totals).build(),
    CompiledField.Builder(
      name = "error",
      type = AggregateReactionsBreakdownByContentKeysError.type
    ).selections(__error).build()
  )

  /**
   * contentKeys is passed through from the variables unchanged, and its element type and limits
   * are set by the schema rather than here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "aggregateReactionsBreakdownByContentKeys",
      type = AggregateReactionsBreakdownByContentKeys.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "contentKeys",
        value = CompiledVariable("contentKeys")
      ).build()
    )).selections(__aggregateReactionsBreakdownByContentKeys).build()
  )
}
