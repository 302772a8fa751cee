/*
 * Builds a one-button alert for a failed publish from the activity's string resources.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.notifications

import android.app.Activity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert

/**
 * The alert shown when the back end reports that publishing a story failed.
 */
class CreatorBriefsPublishAlertDialogFactory @Inject constructor(
    private val activity: Activity
) {

    /**
     * Each call makes a new Alert, and its OK button only dismisses it, so nothing is retried from
     * here.
     */
    fun createPublishErrorAlertDialog(): Alert = Alert(
        context = activity,
        descriptionText = activity.getString(R.string.creator_briefs_publish_error_snackbar_text),
        primaryAlertButton = DismissibleDialogButton(activity.getString(R.string.ok)) { it.dismiss() }
    )
}
