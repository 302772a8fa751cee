/*
 * Binds the date switcher layout. Its two arrow buttons push view events to the presenter, and
 * render reflects each presenter State by enabling the arrows and showing the selected stream's
 * localized date range.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.dateswitcher

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.shared.creator.analytics.stream.summary.databinding.CreatorAnalyticsStreamSummaryDateSwitcherBinding

class CreatorAnalyticsStreamSummaryDateSwitcherViewDelegate constructor(
    context: Context,
    private val localizedDateUtil: LocalizedDateUtil,
    private val viewBinding: CreatorAnalyticsStreamSummaryDateSwitcherBinding = CreatorAnalyticsStreamSummaryDateSwitcherBinding.inflate(
        LayoutInflater.from(context)
    )
) : RxViewDelegate<CreatorAnalyticsStreamSummaryDateSwitcherPresenter.State, CreatorAnalyticsStreamSummaryDateSwitcherPresenter.Event.View>(
    context,
    viewBinding.root
) {

    init {
        viewBinding.previousStreamButton.setOnClickListener {
            pushEvent(CreatorAnalyticsStreamSummaryDateSwitcherPresenter.Event.View.PreviousButtonClicked)
        }
        viewBinding.nextStreamButton.setOnClickListener {
            pushEvent(CreatorAnalyticsStreamSummaryDateSwitcherPresenter.Event.View.NextButtonClicked)
        }
    }

    override fun render(state: CreatorAnalyticsStreamSummaryDateSwitcherPresenter.State) {
        // Enabled state mirrors the presenter's flags on every render, so an arrow re-enables as
        // soon as a new session list or date makes a neighbouring session available.
        viewBinding.previousStreamButton.isEnabled = state.hasPreviousStream
        viewBinding.nextStreamButton.isEnabled = state.hasNextStream
        // With no selected date the label is set to an empty string rather than keeping the
        // previous range.
        viewBinding.streamSummaryDate.text = state.selectedDate?.run {
            localizedDateUtil.localizedCompactDayDateTimeRange(
                startTime,
                endTime
            )
        }.orEmpty()
    }
}
