/*
 * One required, non-null Boolean input; unlike Optional fields, it cannot be omitted.
 */
package tv.twitch.gql.type

data class SetEmoteAnimationsEnabledInput(
  val isEmoteAnimationsEnabled: Boolean,
)
