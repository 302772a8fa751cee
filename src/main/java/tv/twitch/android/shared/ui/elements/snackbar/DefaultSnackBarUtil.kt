/*
 * Shows a dismissable snackbar with a title and an optional description. Each call builds and
 * renders a new DefaultSnackBarViewDelegate, with no action button.
 */
package tv.twitch.android.shared.ui.elements.snackbar

import android.view.View
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.strings.StringResource

class DefaultSnackBarUtil @Inject constructor(
    private val activity: FragmentActivity
) {
    companion object {
        /**
         * 10 seconds, which is 10000 ms, in the Int form that State.Visible takes.
         */
        private val DEFAULT_SNACKBAR_DURATION_MS = TimeUnit.SECONDS.toMillis(10L).toInt()
    }

    fun showDefaultSnackBar(parent: View, title: StringResource, description: StringResource? = null, durationMs: Int = DEFAULT_SNACKBAR_DURATION_MS) {
        DefaultSnackBarViewDelegate(
            activity,
            parent
        )
           .render(
               DefaultSnackBarViewDelegate.State.Visible(
                   title = title,
                   description = description,
                   cancelable = true,
                   action = null,
                   snackBarDisplayDurationMillis = durationMs,
               )
           )
    }
}
