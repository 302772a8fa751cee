/*
 * Two optional inputs; the Absent defaults leave a field unset, unlike Present(null).
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SetDiscoveryPreferenceInput(
  val blockedTypes: Optional<List<DiscoveryPreferenceType>?> = Optional.Absent,
  val isPreviewBlurEnabled: Optional<Boolean?> = Optional.Absent,
)
