/*
 * Describes the ad context query. adContext takes the whole context variable as its argument and
 * returns a non-null decline state and a non-null radToken. The decline state holds a non-null
 * shouldDecline flag and an optional reason.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AdContext
import tv.twitch.gql.type.AdContextDeclineState
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

object GrandDadsQuerySelections {
  /**
   * reason is nullable while shouldDecline is not, so a reason may be absent whatever the flag's
   * value.
   */
  private val __declineState: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shouldDecline",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reason",
      type = GraphQLString.type
    ).build()
  )

  private val __adContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "declineState",
      type = AdContextDeclineState.type.notNull()
    ).selections(__declineState).build(),
    CompiledField.Builder(
      name = "radToken",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * adContext itself is nullable, so its required children are guaranteed only when the parent is
   * present.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "adContext",
      type = AdContext.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "context",
        value = CompiledVariable("context")
      ).build()
    )).selections(__adContext).build()
  )
}
