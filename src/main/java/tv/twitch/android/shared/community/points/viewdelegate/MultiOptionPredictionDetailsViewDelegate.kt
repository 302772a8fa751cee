/*
 * Shows a prediction's detail screen: a header with title and subtitle, a closing-time countdown,
 * and a ViewPager2 of option pages with a TabLayout strip. The owner supplies pages through
 * setAdapter, which also links the tabs to the pager, and drives the countdown through the
 * delegate returned by getCountdownTextViewDelegate. Each render reads the wrapped
 * PredictionViewDelegateState and updates the header only for DetailsLoaded; any other state
 * leaves the views as they were. IndexedState pairs that state with an optional page to jump to.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tv.twitch.android.app.core.invisibleForNullableString
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate

class MultiOptionPredictionDetailsViewDelegate(
    context: Context
) : RxViewDelegate<MultiOptionPredictionDetailsViewDelegate.IndexedState, PredictionViewDelegateEvent>(
        context, LayoutInflater.from(context).inflate(
    R.layout.prediction_option_detail_pager, null, false) ){

    private val eventTitleText: TextView = findView(R.id.prediction_event_title)
    private val eventSubtitleText: TextView = findView(R.id.prediction_event_subtitle)
    private val countdownText: TextView = findView(R.id.prediction_event_countdown)
    private val viewPager: ViewPager2 = findView(R.id.option_details_pager)
    private val tabLayout: TabLayout = findView(R.id.predictions_tab_layout)

    /**
     * Built once with the layout; it writes the submission-closing countdown into countdownText
     * using the prediction_submission_closing_time string.
     */
    private val countdownTextViewDelegate =
        CountdownTextViewDelegate(
            context,
            countdownText,
            CountdownTextViewDelegate.CountdownTextViewModel(StringR.string.prediction_submission_closing_time)
        )

    fun getCountdownTextViewDelegate() = countdownTextViewDelegate

    override fun render(state: IndexedState) {
        val viewDelegateState = state.viewDelegateState
        if (viewDelegateState is PredictionViewDelegateState.DetailsLoaded) {
            eventTitleText.text = viewDelegateState.predictionDetails.title
            eventSubtitleText.invisibleForNullableString(viewDelegateState.predictionDetails.subtitle)
            val initialPage = state.initialPage
            // A null initialPage keeps the current page, while a value such as 2 jumps straight to
            // the third page with no scroll animation.
            if (initialPage != null) {
                viewPager.setCurrentItem(initialPage, false)
            }
        }
    }

    fun setAdapter(adapter: TwitchAdapter) {
        viewPager.adapter = adapter

        // The tab configuration callback is empty, so tabs get no text or icon here; attach()
        // keeps the selected tab and the pager's current page in step.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()
    }

    data class IndexedState(
        val initialPage: Int?,
        val viewDelegateState: PredictionViewDelegateState
    ) : ViewDelegateState

}
