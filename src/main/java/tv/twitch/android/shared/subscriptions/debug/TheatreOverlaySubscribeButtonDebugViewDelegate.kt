/*
 * Binds a debug bottom sheet for the theatre overlay subscribe button. Three controls push view
 * events to the presenter through pushEvent, and render writes the presenter's State back into the
 * views. The last-seen and next-eligible labels each show a clock time plus a signed gap from the
 * state's current time, both worked out from millisecond values. The nested Factory inflates the
 * layout without attaching it, so whoever creates the delegate must add the view to the container.
 */
package tv.twitch.android.shared.subscriptions.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.util.CoreDateUtil

class TheatreOverlaySubscribeButtonDebugViewDelegate(
    contentView: View,
    private val coreDateUtil: CoreDateUtil
) :
    RxViewDelegate<
        TheatreOverlaySubscribeButtonDebugPresenter.State,
        TheatreOverlaySubscribeButtonDebugPresenter.Event.View>(contentView) {

    private val showOverlaySubscribeButton: Button =
        contentView.findViewById(R.id.show_overlay_subscribe_button)
    private val resetTimerButton: Button = contentView.findViewById(R.id.reset_timer_button)
    private val lastSeenTimeText: TextView = contentView.findViewById(R.id.last_seen_time_text)
    private val nextEligibleTimeText: TextView =
        contentView.findViewById(R.id.next_eligible_time_text)
    private val shortIntervalsToggle: Toggle =
        contentView.findViewById(R.id.short_intervals_switch)

    init {
        showOverlaySubscribeButton.setOnClickListener {
            pushEvent(
                TheatreOverlaySubscribeButtonDebugPresenter.Event.View.ShowTheatreOverlaySubscribeButtonClicked
            )
        }

        resetTimerButton.setOnClickListener {
            pushEvent(
                TheatreOverlaySubscribeButtonDebugPresenter.Event.View.ResetDisplayEligibilityTimerButtonClicked
            )
        }

        // Reports the new checked value. render also sets the toggle from state, so the shown
        // value follows the presenter.
        shortIntervalsToggle.setOnCheckChangedListener { _, isChecked ->
            pushEvent(
                TheatreOverlaySubscribeButtonDebugPresenter.Event.View.ShortIntervalsToggleChanged(
                    isChecked
                )
            )
        }
    }

    /**
     * Every view is written on each call, so any State fully describes the screen.
     */
    override fun render(state: TheatreOverlaySubscribeButtonDebugPresenter.State) {
        showOverlaySubscribeButton.isEnabled = state.isShowButtonEnabled
        // Last seen is measured backward, so the gap is positive when the event lies before the
        // current time.
        lastSeenTimeText.text = getFormattedTimeBetween(state.currentTimeMillis, state.lastSeenTimeMillis)
        nextEligibleTimeText.text = getFormattedTimeBetween(
            referenceTimeMillis = state.currentTimeMillis,
            targetTimeMillis = state.nextEligibleTimeMillis,
            isForward = true
        )
        shortIntervalsToggle.setChecked(state.shortIntervalsEnabled)
    }

    private fun getFormattedTimeBetween(referenceTimeMillis : Long, targetTimeMillis: Long, isForward: Boolean = false): String {
        // A zero time is shown as "Never", and no date formatting or gap is computed.
        if (targetTimeMillis == 0L) return "Never"

        val formattedTimeStamp = coreDateUtil.getLocalizedDateString(
            TimeUnit.MILLISECONDS.toSeconds(targetTimeMillis), "hh:mm:ss"
        )
        // The direction is chosen so the usual case is positive: a past event for last seen and a
        // future one for next eligible.
        val timeSinceOrToTargetTime = if(isForward) {
            targetTimeMillis - referenceTimeMillis
        } else {
            referenceTimeMillis - targetTimeMillis
        }
        // Example: reference 10000 ms and target 4000 ms with isForward give a gap of -6000 ms.
        // That becomes -6 s, and abs passes 6 to the formatter.
        val formattedTimeSince = coreDateUtil.convertSecondsToHMS(
            abs(TimeUnit.MILLISECONDS.toSeconds(timeSinceOrToTargetTime))
        )
        // The sign test uses whole seconds, which truncate toward zero. A gap from -999 to -1 ms
        // therefore counts as 0 and shows no minus.
        return if (TimeUnit.MILLISECONDS.toSeconds(timeSinceOrToTargetTime) >= 0) {
            "$formattedTimeStamp ($formattedTimeSince)"
        } else {
            "$formattedTimeStamp (-$formattedTimeSince)"
        }
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val coreDateUtil: CoreDateUtil
    ) {
        fun create(bottomSheetContainer: ViewGroup): TheatreOverlaySubscribeButtonDebugViewDelegate {
            // Passing false lets the container supply layout params without adding the view to it.
            val bottomSheetView = LayoutInflater.from(activity).inflate(
                R.layout.theatre_overlay_subscribe_button_debug_menu,
                bottomSheetContainer,
                false
            )
            return TheatreOverlaySubscribeButtonDebugViewDelegate(
                bottomSheetView,
                coreDateUtil
            )
        }
    }
}
