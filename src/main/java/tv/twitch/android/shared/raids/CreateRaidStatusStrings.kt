/*
 * Maps each CreateRaidStatus to a string resource and resolves it with the given Context, so
 * callers get display text directly. The when has no else branch, so a new CreateRaidStatus
 * subtype will not compile until it gets a string here.
 */
package tv.twitch.android.shared.raids

import android.content.Context
import tv.twitch.android.core.strings.R

/**
 * The message shown for the outcome of a raid creation.
 */
fun CreateRaidStatus.getStatusString(context: Context): String = context.getString(
    when (this) {
        is CreateRaidStatus.Success -> R.string.raid_create_success
        CreateRaidStatus.OutOfNetwork -> R.string.raid_create_error_out_of_network
        CreateRaidStatus.TooManyViewers -> R.string.raid_create_error_too_many_viewers
        CreateRaidStatus.CannotRaidThisChannel -> R.string.raid_create_error_cannot_raid_channel
        CreateRaidStatus.InvalidChannel -> R.string.raid_create_error_invalid_channel
        CreateRaidStatus.CannotRaidYourself -> R.string.raid_create_error_cannot_raid_yourself
        CreateRaidStatus.AlreadyRaiding -> R.string.raid_create_error_already_raiding
        CreateRaidStatus.TargetSettingsDoNotAllow -> R.string.raid_create_error_target_settings
        CreateRaidStatus.TargetDisabledRaids -> R.string.raid_create_error_target_disabled
        // Unknown falls back to the generic unexpected raid error instead of a creation-specific
        // message.
        CreateRaidStatus.Unknown -> R.string.raid_error_unexpected
    }
)
