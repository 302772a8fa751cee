/*
 * Selects currentUser's id and its two gift settings, with no arguments, in the same shape that
 * the gifted sub settings mutation reads back. Lists are declared innermost first so each is
 * initialized before its parent uses it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSubscriptionSettings

object UserGiftedSubSettingsQuerySelections {
  /**
   * Both flags are non-null Booleans whenever subscriptionSettings itself is present.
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
   * subscriptionSettings is nullable, so a user may be returned without any settings.
   */
  private val __currentUser = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriptionSettings",
      type = UserSubscriptionSettings.type
    ).selections(__subscriptionSettings).build()
  )

  /**
   * currentUser takes no arguments and is nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
