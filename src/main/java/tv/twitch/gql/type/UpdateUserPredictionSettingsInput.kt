/*
 * Carries the two optional prediction-setting flags for an update request, with value-based
 * equality, hashing and printing over both fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Each field defaults to Optional.Absent, which differs from Optional.Present(null), so an omitted
 * flag and an explicit null compare unequal.
 */
class UpdateUserPredictionSettingsInput(
    val hasAcceptedTOS: Optional<Boolean?> = Optional.Absent,
    val isTemporaryChatBadgeEnabled: Optional<Boolean?> = Optional.Absent,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserPredictionSettingsInput) return false
        if (hasAcceptedTOS != other.hasAcceptedTOS) return false
        if (isTemporaryChatBadgeEnabled != other.isTemporaryChatBadgeEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hasAcceptedTOS.hashCode()
        result = 31 * result + isTemporaryChatBadgeEnabled.hashCode()
        return result
    }

    override fun toString(): String =
        "UpdateUserPredictionSettingsInput(hasAcceptedTOS=$hasAcceptedTOS, isTemporaryChatBadgeEnabled=$isTemporaryChatBadgeEnabled)"
}
