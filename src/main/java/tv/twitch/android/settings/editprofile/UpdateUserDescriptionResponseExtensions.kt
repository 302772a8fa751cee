package tv.twitch.android.settings.editprofile

import android.content.Context
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse.UpdateUserDescriptionErrorCode

/**
 * The message shown when a bio is refused: moderation and length have their own, any other code
 * the generic one.
 */
internal fun UpdateUserDescriptionResponse.Failure.errorString(context: Context): String {
    return when (errorCode) {
        UpdateUserDescriptionErrorCode.DescriptionFailedModeration -> context.getString(R.string.edit_bio_error_failed_moderation)
        UpdateUserDescriptionErrorCode.DescriptionTooLong -> context.getString(R.string.edit_bio_error_too_long)
        is UpdateUserDescriptionErrorCode.Unknown -> context.getString(R.string.something_went_wrong)
    }
}
