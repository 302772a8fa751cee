/*
 * Pairs a rename-eligibility flag with an optional date when renaming becomes allowed.
 */
package tv.twitch.android.settings.editprofile

import androidx.annotation.Keep
import java.util.Date

@Keep
data class ChangeUsernameRenameStatus(
    val isRenameEligible: Boolean,
    val renameEligibleAt: Date?
)
