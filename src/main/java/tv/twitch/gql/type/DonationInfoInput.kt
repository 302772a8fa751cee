/*
 * Holds optional donation details, and because each field defaults to Optional.Absent, a default
 * instance sends none of them.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class DonationInfoInput(
    val isUserSharingNameAndEmail: Optional<Boolean?> = Optional.Absent,
    val isUkGiftAidProgram: Optional<Boolean?> = Optional.Absent,
    val userPersonalInfo: Optional<UserPersonalInfoInput?> = Optional.Absent,
)
