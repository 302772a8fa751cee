/*
 * Turns the two row taps into confirmation dialogs. When the user confirms, it closes the sheet
 * and publishes a result for the caller. View events come from the delegate through
 * viewEventObserver and are handled in init. Each confirming click runs onDismissListener,
 * dismisses its dialog and then publishes the matching FragmentResult, in that order. State
 * carries no data, so rendering on state change never alters what the sheet shows.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetFragment.FragmentResult
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class ScheduleMoreOptionsBottomSheetPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val resultPublisher: FragmentResultPublisher<FragmentResult>
) :
    RxPresenter<ScheduleMoreOptionsBottomSheetPresenter.State, ScheduleMoreOptionsBottomSheetViewDelegate>() {

    /**
     * Holds no fields. The presenter's behaviour comes entirely from view events, not from state.
     */
    object State : PresenterState, ViewDelegateState

    sealed class ViewEvent : ViewDelegateEvent {
        object VacationModeChanged : ViewEvent()
        object DeleteScheduleClicked : ViewEvent()
    }

    /**
     * Set by the fragment in onAttach. While it is null, confirming a dialog still publishes the
     * result but leaves the sheet open.
     */
    var onDismissListener: (() -> Unit)? = null

    init {
        renderViewOnStateChange()
        // Maps each view event to the dialog that asks the user to confirm it. Nothing happens to
        // the schedule until a dialog button publishes a result.
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                is ViewEvent.VacationModeChanged -> vacationModeChanged()
                is ViewEvent.DeleteScheduleClicked -> deleteScheduleClicked()
            }
        }
    }

    /**
     * Only asks for confirmation. Changing vacation mode itself is left to whoever receives
     * VacationModeClicked.
     */
    private fun vacationModeChanged() {
        // The primary button is the confirming one: it closes the sheet, closes the dialog and
        // publishes VacationModeClicked. The TEXT-styled cancel button only closes the dialog, so
        // nothing is published.
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.weekly_schedule_vacation_mode),
            message = activity.getString(R.string.weekly_schedule_vacation_mode_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.sounds_good),
                clickListener = {
                    this.onDismissListener?.invoke()
                    it.dismiss()
                    resultPublisher.publishResult(FragmentResult.VacationModeClicked)
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cancel),
                variant = Button.Variant.TEXT,
                clickListener = { it.dismiss() }
            )
        ).show()
    }

    private fun deleteScheduleClicked() {
        // Here the roles are reversed. The primary button only closes the dialog. The ALERT-styled
        // secondary button, labelled like the title, is the one that closes the sheet and
        // publishes DeleteScheduleClicked.
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.delete_schedule),
            message = activity.getString(R.string.delete_schedule_desc),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.delete_schedule_positive),
                clickListener = {
                    it.dismiss()
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.delete_schedule),
                variant = Button.Variant.ALERT,
                clickListener = {
                    this.onDismissListener?.invoke()
                    it.dismiss()
                    resultPublisher.publishResult(FragmentResult.DeleteScheduleClicked)
                },
            )
        ).show()
    }
}
