/*
 * Holds a user's ad properties as immutable data: an optional preroll-free seconds count and
 * optional nested flags about disabling prerolls.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class UserAdPropertiesFragment(
  val prerollFreeTimeSeconds: Int?,
  val adProperties: AdProperties?
) : Executable.Data {
  data class AdProperties(
    val disablePrerollsAbility: DisablePrerollsAbility?
  )

  data class DisablePrerollsAbility(
    val hasDisablePrerollsAbilityAccess: Boolean?,
    val hasDisablePrerollsAbilityEnabled: Boolean?
  )
}
