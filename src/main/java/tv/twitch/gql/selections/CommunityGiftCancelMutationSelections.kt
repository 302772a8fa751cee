/*
 * Describes the response shape of a mutation that sends the input variable to
 * cancelSubscriptionGift. It reads back the affected gift: its date, whether it is a gift, and the
 * gifter's display name.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CancelSubscriptionGiftPayload
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionGift
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object CommunityGiftCancelMutationSelections {
  private val __gifter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * giftDate and gifter are nullable while isGift is non-null, so code that reads the result must
   * handle a gift with no date or no gifter.
   */
  private val __gift: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "giftDate",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "gifter",
      type = User.type
    ).selections(__gifter).build(),
    CompiledField.Builder(
      name = "isGift",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __cancelSubscriptionGift: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "gift",
      type = SubscriptionGift.type
    ).selections(__gift).build()
  )

  /**
   * The whole payload is nullable, and so is its gift, so a response may carry neither.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cancelSubscriptionGift",
      type = CancelSubscriptionGiftPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__cancelSubscriptionGift).build()
  )
}
