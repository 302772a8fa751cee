/*
 * Runs the updateUserSubscriptionSettings mutation, passing the whole input object from the
 * operation variable input, and reads back the two gift settings. The same two settings are
 * selected by UserGiftedSubSettingsQuerySelections, so the mutation and the query return the same
 * shape for them.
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

object UserGiftedSubSettingsMutationSelections {
  /**
   * Both settings are declared non-null, so whenever subscriptionSettings is present, both values
   * are present too.
   */
  private val __subscriptionSettings = listOf(
    CompiledField.Builder(
      name = "giftsToFollowedChannelsOnly",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isGiftCountHidden",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * subscriptionSettings is nullable in the payload, and the payload itself is nullable, so the
   * mutation may return no settings.
   */
  private val __updateUserSubscriptionSettings = listOf(
    CompiledField.Builder(
      name = "subscriptionSettings",
      type = UserSubscriptionSettings.type
    ).selections(__subscriptionSettings).build()
  )

  /**
   * The input argument is bound to a single variable, so every field of the update travels inside
   * that one object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserSubscriptionSettings",
      type = UpdateUserSubscriptionSettingsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__updateUserSubscriptionSettings).build()
  )
}
