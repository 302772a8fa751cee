/*
 * Shows snackbars inside the view supplied by the injected container, from either a plain title or
 * a string resource. The resource overload resolves its string with the given context and then
 * delegates to the plain-title overload. Both overloads therefore share the same defaults: a Close
 * call-to-action and LONG duration.
 */
package tv.twitch.android.shared.ui.inapp.notification

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration

class SnackbarPresenter @Inject constructor(
    private val snackbarViewContainer: SnackbarViewContainer
) {

    fun showSnackbar(
        context: Context,
        title: String,
        cta: SnackbarCTA = SnackbarCTA.Close(),
        duration: SnackbarDuration = SnackbarDuration.LONG
    ) {
        // Each call builds a new snackbar and shows it immediately. This class keeps no queue and
        // no reference to earlier snackbars.
        SnackbarBase(
            context = context,
            parentView = snackbarViewContainer.getViewContainer(),
            titleText = title,
            cta = cta,
            duration = duration
        ).show()
    }

    fun showSnackbar(
        context: Context,
        titleStringResource: StringResource,
        cta: SnackbarCTA = SnackbarCTA.Close(),
        duration: SnackbarDuration = SnackbarDuration.LONG
    ) {
        showSnackbar(
            context = context,
            title = titleStringResource.getString(context),
            cta = cta,
            duration = duration
        )
    }
}
