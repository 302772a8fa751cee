/*
 * Lists the possible outcomes of creating a raid. Only Success carries data, the mature and
 * chat-restricted flags, while every other case names one distinct reason the raid did not go
 * ahead.
 */
package tv.twitch.android.shared.raids

sealed class CreateRaidStatus {
    object Unknown : CreateRaidStatus()
    data class Success(val isMature: Boolean, val chatRestricted: Boolean) : CreateRaidStatus()
    object OutOfNetwork : CreateRaidStatus()
    object TooManyViewers : CreateRaidStatus()
    object CannotRaidThisChannel : CreateRaidStatus()
    object InvalidChannel : CreateRaidStatus()
    object CannotRaidYourself : CreateRaidStatus()
    object AlreadyRaiding : CreateRaidStatus()
    object TargetSettingsDoNotAllow : CreateRaidStatus()
    object TargetDisabledRaids : CreateRaidStatus()
}
