/*
 * Renders CountdownTextPresenter states into a single TextView, with a CountdownTextViewModel
 * deciding how the idle and finished states look and how remaining seconds become text. Only the
 * in-progress state writes text. The other states change visibility alone, so the last shown text
 * stays in the view.
 */
package tv.twitch.android.shared.ui.menus.message

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil

class CountdownTextViewDelegate(
    context: Context,
    private val view: TextView,
    private val viewModel: CountdownTextViewModel
) :
    RxViewDelegate<CountdownTextPresenter.State, ViewDelegateEvent>(context, view) {

    /**
     * By default the view is hidden before and after the countdown, and seconds are formatted with
     * DateUtil.convertSecondsToHMS.
     */
    data class CountdownTextViewModel(
        @StringRes val displayStringResId: Int? = null,
        val visibilityOnInit: Int = View.GONE,
        val visibilityOnComplete: Int = View.GONE,
        val formatter: (seconds: Long) -> String = { seconds: Long ->
            DateUtil.convertSecondsToHMS(
                seconds
            )
        }
    )

    override fun render(state: CountdownTextPresenter.State) {
        when (state) {
            is CountdownTextPresenter.State.Init -> {
                view.visibility = viewModel.visibilityOnInit
            }
            is CountdownTextPresenter.State.CountdownInProgress -> {
                // Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space while
                // the countdown ticks.
                view.visibility = if (state.isVisible) View.VISIBLE else View.INVISIBLE
                val secondsRemaining = state.remainingSecs
                var timeString = viewModel.formatter(secondsRemaining)
                // When a string resource is set, the formatted time is passed to it as its format
                // argument.
                viewModel.displayStringResId?.let { stringRes ->
                    timeString = context.resources.getString(stringRes, timeString)
                }
                view.text = timeString
            }
            is CountdownTextPresenter.State.CountdownFinish -> {
                view.visibility = viewModel.visibilityOnComplete
            }
        }
    }
}
