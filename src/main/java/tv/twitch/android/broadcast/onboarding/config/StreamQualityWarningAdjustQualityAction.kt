/*
 * Wraps a no-argument listener as a dialog action. Invoking it with a dialog runs the
 * adjust-quality listener first, then dismisses that dialog.
 */
package tv.twitch.android.broadcast.onboarding.config

import tv.twitch.android.models.dialog.IDismissableView

/**
 * Dialog action for adjusting the stream quality.
 **/
internal class StreamQualityWarningAdjustQualityAction(val adjustQualityListener: () -> Unit) :
    (IDismissableView) -> Unit {
    override fun invoke(dialog: IDismissableView) {
        adjustQualityListener()
        dialog.dismiss()
    }
}
