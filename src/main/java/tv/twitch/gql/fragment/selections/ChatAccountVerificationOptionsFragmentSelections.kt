/*
 * Describes a channel's chat verification options: email and phone modes, a partial verification
 * config for each, and three exemption flags. Both config fields reuse the partial verification
 * config fragment through two identical private lists. Each list checks __typename against
 * ChatPartialVerificationConfig before applying the shared fields.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatPartialVerificationConfig
import tv.twitch.gql.type.ChatVerificationMode
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

object ChatAccountVerificationOptionsFragmentSelections {
  private val __partialEmailVerificationConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChatPartialVerificationConfig",
      possibleTypes = listOf("ChatPartialVerificationConfig")
    ).selections(PartialVerificationConfigFragmentSelections.__root).build()
  )

  /**
   * This list has the same content as the email list, so a change to one config's selection leaves
   * the other untouched unless both are edited.
   */
  private val __partialPhoneVerificationConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChatPartialVerificationConfig",
      possibleTypes = listOf("ChatPartialVerificationConfig")
    ).selections(PartialVerificationConfigFragmentSelections.__root).build()
  )

  /**
   * All seven fields are non-null, so both config objects and all three exemption flags must be
   * present in every response. Both modes share the ChatVerificationMode enum type.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailVerificationMode",
      type = ChatVerificationMode.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "phoneVerificationMode",
      type = ChatVerificationMode.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "partialEmailVerificationConfig",
      type = ChatPartialVerificationConfig.type.notNull()
    ).selections(__partialEmailVerificationConfig).build(),
    CompiledField.Builder(
      name = "partialPhoneVerificationConfig",
      type = ChatPartialVerificationConfig.type.notNull()
    ).selections(__partialPhoneVerificationConfig).build(),
    CompiledField.Builder(
      name = "isModeratorExempt",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSubscriberExempt",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isVIPExempt",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
