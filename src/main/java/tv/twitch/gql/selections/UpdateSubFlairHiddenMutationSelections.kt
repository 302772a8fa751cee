/*
 * Selects what the updateUserSubscriptionSettings mutation returns: the settings object and,
 * inside it, the non-null isBadgeModifierHidden flag. The nested lists are declared before __root
 * so each one exists when its parent is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UpdateUserSubscriptionSettingsPayload
import tv.twitch.gql.type.UserSubscriptionSettings

object UpdateSubFlairHiddenMutationSelections {
  /**
   * This Boolean is non-null, so the flag is present whenever the settings object is.
   */
  private val __subscriptionSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isBadgeModifierHidden",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * subscriptionSettings is nullable, so the whole settings object may be absent from the payload.
   */
  private val __updateUserSubscriptionSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionSettings",
      type = UserSubscriptionSettings.type
    )
    .selections(__subscriptionSettings)
    .build()
  )

  /**
   * input is passed through whole from the operation variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserSubscriptionSettings",
      type = UpdateUserSubscriptionSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateUserSubscriptionSettings)
    .build()
  )
}
