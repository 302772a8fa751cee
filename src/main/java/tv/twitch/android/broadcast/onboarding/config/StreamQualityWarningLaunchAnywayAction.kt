/*
 * Wraps a no-argument listener as a dialog action. Invoking it with a dialog runs the
 * launch-anyway listener first, then dismisses that dialog.
 */
package tv.twitch.android.broadcast.onboarding.config

import tv.twitch.android.models.dialog.IDismissableView

/**
 * Dialog action for launching stream anyway.
 **/
internal class StreamQualityWarningLaunchAnywayAction(val launchAnywayListener: () -> (Unit)) :
    (IDismissableView) -> Unit {
    override fun invoke(dialog: IDismissableView) {
        launchAnywayListener()
        dialog.dismiss()
    }
}
