/*
 * Renders the strike timeout bottom sheet from presenter state. It inflates the timeout layout and
 * looks up the body text view once. On each initialized state it fills that view with a localized
 * message that contains the remaining time. Loading and error states leave whatever was last shown
 * in place.
 */
package tv.twitch.android.shared.moderation.strikestatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.shared.moderation.R
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeTimeoutPresenter.Event
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeTimeoutPresenter.State

class ModStrikeTimeoutViewDelegate : RxViewDelegate<State, Event> {
    /**
     * Resolved once while the delegate is built, so the inflated layout must contain a BodySmall
     * with this id.
     */
    private val timeoutBodyText = findView<BodySmall>(R.id.body)

    constructor(context: Context, view: View) : super(context, view)

    /**
     * attachToRoot is false, so the container only supplies layout params and whoever hosts
     * contentView attaches it.
     */
    constructor(context: Context, container: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.mod_strike_timeout_bottomsheet, container, false
        )
    )

    override fun render(state: State) {
        when (state) {
            is State.Loading -> Unit
            is State.Initialized -> {
                // The count is passed with TimeUnit.SECONDS, so DateUtil reads remainingSeconds as
                // seconds when building the readable span.
                val timespan = DateUtil.formatTimespanFromTimeUnit(
                    state.remainingSeconds, TimeUnit.SECONDS, context
                )
                val bodyTimeoutMsg = context.resources.getString(
                    StringsR.string.mod_strike_timeout_body
                )
                // The resource string acts as a format pattern, and the timespan fills its
                // placeholder.
                val formattedBody = String.format(bodyTimeoutMsg, timespan)
                timeoutBodyText.setText(formattedBody)
            }
            is State.Error -> Unit
        }
    }
}
