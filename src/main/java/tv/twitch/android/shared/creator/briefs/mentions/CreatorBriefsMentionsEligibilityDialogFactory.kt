/*
 * Builds a one-button alert from the activity's string resources, with a title that names the
 * channel the creator tried to mention.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * The dialog that tells the creator a chosen channel can't be mentioned in a story.
 */
class CreatorBriefsMentionsEligibilityDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * displayName fills the title string's placeholder, and the body text is the same for every
     * channel.
     */
    fun createEligibilityDeniedAlertDialog(displayName: String): TwitchAlertDialog {
        // The only button is OK, and its listener just dismisses the dialog it is given.
        return TwitchAlertDialog.create(
            activity = activity,
            title = activity.getString(R.string.creator_briefs_mention_not_allowed_title, displayName),
            message = activity.getText(R.string.creator_briefs_mention_not_allowed_body),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getText(R.string.ok),
                clickListener = { it.dismiss() }
            ),
        )
    }
}
