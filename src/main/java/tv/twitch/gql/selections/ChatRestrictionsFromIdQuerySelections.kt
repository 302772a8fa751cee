/*
 * Describes the selections for a query that loads a channel owner's chat settings together with
 * the current user's own restrictions in that chat. The root user field is looked up by the id
 * variable and nests __user. That list splits into __chatSettings, for follower, subscriber,
 * emote, slow-mode and verification settings, and __self, for restriction reasons and
 * first-time-chatter status.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChatAccountVerificationOptionsFragmentSelections
import tv.twitch.gql.type.ChatAccountVerificationOptions
import tv.twitch.gql.type.ChatRestrictedReason
import tv.twitch.gql.type.ChatSettings
import tv.twitch.gql.type.ChatVerificationMode
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object ChatRestrictionsFromIdQuerySelections {
  /**
   * First selection set for accountVerificationOptions: only the non-null emailVerificationMode.
   */
  private val __accountVerificationOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailVerificationMode",
      type = ChatVerificationMode.type.notNull()
    ).build()
  )

  /**
   * Second selection set for the same field: __typename plus a fragment limited to the
   * ChatAccountVerificationOptions type.
   */
  private val __accountVerificationOptions1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChatAccountVerificationOptions",
      possibleTypes = listOf("ChatAccountVerificationOptions")
    ).selections(ChatAccountVerificationOptionsFragmentSelections.__root).build()
  )

  /**
   * accountVerificationOptions appears twice with the same name and no arguments. Both entries
   * therefore share one response key, and their two sub-selections apply to the same object. The
   * two duration fields are nullable Int, while the two mode flags are non-null Boolean.
   */
  private val __chatSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accountVerificationOptions",
      type = ChatAccountVerificationOptions.type.notNull()
    ).selections(__accountVerificationOptions).build(),
    CompiledField.Builder(
      name = "followersOnlyDurationMinutes",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "isSubscribersOnlyModeEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEmoteOnlyModeEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slowModeDurationSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "accountVerificationOptions",
      type = ChatAccountVerificationOptions.type.notNull()
    ).selections(__accountVerificationOptions1).build()
  )

  /**
   * chatRestrictedReasons is a nullable list of nullable enum values. isFirstTimeChatter is a
   * nullable Boolean.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatRestrictedReasons",
      type = ChatRestrictedReason.type.list()
    ).build(),
    CompiledField.Builder(
      name = "isFirstTimeChatter",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatSettings",
      type = ChatSettings.type
    ).selections(__chatSettings).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
