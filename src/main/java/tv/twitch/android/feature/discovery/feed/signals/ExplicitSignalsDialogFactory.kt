package tv.twitch.android.feature.discovery.feed.signals

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.feature.discovery.feed.R

/**
 * The alert that explains likes and dislikes the first time the user gives one. Its button
 * dismisses it and then runs onDismissed.
 */
class ExplicitSignalsDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    fun createExplicitSignalsDialog(onDismissed: () -> Unit): Alert = Alert(
        context = activity,
        titleText = activity.getString(R.string.explicit_signals_dialog_title),
        descriptionText = activity.getString(R.string.explicit_signals_dialog_description),
        primaryAlertButton = DismissibleDialogButton(activity.getString(R.string.ok)) {
            ExplicitSignalsDismissAction(it)
            onDismissed()
        }
    )
}
