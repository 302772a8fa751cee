/*
 * Renders the strike warning bottom sheet. Each initialized state rewrites the body, the
 * cited-rules and reason sections, and the acknowledge button, so the view reflects only the
 * latest state. The body shows the timeout message while a timeout runs and an explanation
 * otherwise. The rules and reason sections hide together with their headlines when they are empty.
 * The button is enabled, and emits WarningAcknowledged, only when the timeout and cooldown add up
 * to zero. When only a cooldown remains, the button shows its countdown with a clock icon. Loading
 * and error states change nothing.
 */
package tv.twitch.android.shared.moderation.strikestatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleSmall
import tv.twitch.android.shared.moderation.R
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeWarningPresenter.Event
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeWarningPresenter.State

class ModStrikeWarningViewDelegate : RxViewDelegate<State, Event> {
    private val warningBodyText = findView<BodySmall>(R.id.body)
    private val citedChatRulesText = findView<Body>(R.id.rules_cited_list)
    private val citedChatRulesHeadline = findView<SubtitleSmall>(R.id.rules_cited_headline)
    private val warningReasonText = findView<Body>(R.id.reason)
    private val warningReasonHeadline = findView<SubtitleSmall>(R.id.reason_headline)
    /**
     * Its enabled flag, listener, text and icon are all reset on every initialized render.
     */
    private val acknowledgeWarningButton = findView<Button>(R.id.accept)

    constructor(context: Context, view: View) : super(context, view)

    constructor(context: Context, container: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.mod_strike_warning_bottomsheet, container, false
        )
    )

    override fun render(state: State) {
        when (state) {
            is State.Loading -> Unit
            is State.Initialized -> {
                // A positive timeout decides the body text, and any other value falls through to
                // the explanation message.
                if (state.remainingTimeoutSeconds > 0) {
                    val timespan = DateUtil.formatTimespanFromTimeUnit(
                        state.remainingTimeoutSeconds, TimeUnit.SECONDS, context
                    )
                    val bodyTimeoutMsg = context.resources.getString(
                        StringsR.string.mod_strike_timeout_body
                    )
                    val formattedBody = String.format(bodyTimeoutMsg, timespan)
                    warningBodyText.setText(formattedBody)
                } else {
                    val bodyExplMsg = context.resources.getString(
                        StringsR.string.mod_strike_warning_expl_body
                    )
                    warningBodyText.setText(bodyExplMsg)
                }

                val chatRulesCited = state.warningDetails.chatRulesCited
                if (chatRulesCited.isEmpty()) {
                    citedChatRulesText.visibility = View.GONE
                    citedChatRulesHeadline.visibility = View.GONE
                } else {
                    // Rules are joined one per line, then prependIndent puts a bullet before each
                    // line. For example, ["No spam", "Be kind"] becomes "• No spam\n• Be kind".
                    val citedChatRulesBulleted = chatRulesCited.joinToString("\n").prependIndent("\u2022 ")
                    citedChatRulesText.setText(citedChatRulesBulleted)
                    citedChatRulesText.visibility = View.VISIBLE
                    citedChatRulesHeadline.visibility = View.VISIBLE
                }

                val warningReason = state.warningDetails.reason
                // Null and empty both hide the section. A multi-line reason gets a bullet on each
                // of its lines.
                if (warningReason.isNullOrEmpty()) {
                    warningReasonText.visibility = View.GONE
                    warningReasonHeadline.visibility = View.GONE
                } else {
                    warningReasonText.setText(warningReason.prependIndent("\u2022 "))
                    warningReasonText.visibility = View.VISIBLE
                    warningReasonHeadline.visibility = View.VISIBLE
                }

                // The warning can only be acknowledged once both timeout and cooldown have run out
                val acceptButtonEnabled =
                    state.remainingTimeoutSeconds + state.remainingCoolDownSeconds == 0L
                // For example, a timeout of 0 and a cooldown of 30 sum to 30, so the button stays
                // disabled.
                acknowledgeWarningButton.setEnabled(acceptButtonEnabled)
                if (acceptButtonEnabled) {
                    acknowledgeWarningButton.setOnClickListener {
                        pushEvent(Event.WarningAcknowledged)
                    }
                } else {
                    // Clearing the listener keeps a click from pushing an event that was wired in
                    // an earlier enabled render.
                    acknowledgeWarningButton.setOnClickListener(null)
                }

                // The countdown label appears only in the cooldown-only phase. For example, a
                // timeout of 0 and a cooldown of 45 shows the formatted 45 seconds. During a
                // timeout the button keeps the accept label but stays disabled.
                if (state.remainingTimeoutSeconds == 0L && state.remainingCoolDownSeconds > 0L) {
                    acknowledgeWarningButton.text =
                        DateUtil.formatTimespanFromTimeUnit(
                            state.remainingCoolDownSeconds, TimeUnit.SECONDS, context
                        )
                    acknowledgeWarningButton.icon =
                        ContextCompat.getDrawable(context, ResourcesR.drawable.ic_clock)
                } else {
                    acknowledgeWarningButton.text =
                        context.resources.getString(StringsR.string.mod_strike_warning_accept)
                    // The icon is cleared because an earlier render may have set the clock on this
                    // same button.
                    acknowledgeWarningButton.icon = null
                }
            }
            is State.Error -> Unit
        }
    }
}
