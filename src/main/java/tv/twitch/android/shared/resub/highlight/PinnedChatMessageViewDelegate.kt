/*
 * Renders a pinned chat banner with a title, an optional subtitle and a close button. In the
 * countdown state it also shows an emote and a progress bar that drains to zero. render picks the
 * binding by state type; the countdown binding first applies the plain binding and then overrides
 * the close button, countdown and emote visibility. Clicks on the close button and the banner, and
 * the countdown reaching zero, are pushed as events. Only one countdown animator is kept, and each
 * countdown render replaces it.
 */
package tv.twitch.android.shared.resub.highlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.resub.R
import tv.twitch.android.util.getVisibility

class PinnedChatMessageViewDelegate(
    context: Context,
    inflater: LayoutInflater = LayoutInflater.from(context)
) :
    RxViewDelegate<PinnedChatMessageViewDelegate.State, PinnedChatMessageViewDelegate.Event>(
        context,
        inflater.inflate(R.layout.pinned_chat_message, null)
    ) {
        sealed class State : ViewDelegateState {
            data class Visible(val title: CharSequence, val subtitle: CharSequence) : State()

            /**
             * Equality, hashing and toString are written out by hand over all six properties,
             * giving this class value semantics like the data class Visible.
             */
            class VisibleWithCountdown protected constructor() : State() {
                lateinit var title: CharSequence
                    private set
                lateinit var subtitle: CharSequence
                    private set
                var remainingTimeInSec: Int = 0
                    private set
                var durationInSec: Int = 0
                    private set
                var showCloseButton = false
                    private set
                var emoteId: Int? = null
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is VisibleWithCountdown) return false
                    if (title != other.title) return false
                    if (subtitle != other.subtitle) return false
                    if (remainingTimeInSec != other.remainingTimeInSec) return false
                    if (durationInSec != other.durationInSec) return false
                    if (showCloseButton != other.showCloseButton) return false
                    if (emoteId != other.emoteId) return false
                    return true
                }

                /**
                 * Combines the fields in declaration order with the usual 31 multiplier. A null
                 * emoteId adds 0, so equal instances always hash equally, as equals requires.
                 */
                override fun hashCode(): Int {
                    val result = ((((title.hashCode() * 31 + subtitle.hashCode()) * 31 + remainingTimeInSec) * 31 +
                        durationInSec) * 31 + showCloseButton.hashCode()) * 31
                    return result + (emoteId?.hashCode() ?: 0)
                }

                override fun toString(): String {
                    return "VisibleWithCountdown(title=$title, subtitle=$subtitle, remainingTimeInSec=" +
                        "$remainingTimeInSec, durationInSec=$durationInSec, showCloseButton=" +
                        "$showCloseButton, emoteId=$emoteId)"
                }
            }
        }

        sealed class Event : ViewDelegateEvent {
            object CloseButtonClicked : Event()

            object ActionButtonClicked : Event()

            object CountdownFinished : Event()
        }

        private val emote: ImageView = findView(R.id.bar_emote)
        private val title: TextView = findView(R.id.title)
        private val subtitle: TextView = findView(R.id.subtitle)
        private val container: View = findView(R.id.banner_container)
        private val closeButton: View = findView(R.id.close_button)
        private val countdown: ProgressBar = findView(R.id.countdown)
        private var countdownHandler: Handler? = null

        /**
         * Holds the running countdown animation so that a later render can stop it before starting
         * another.
         */
        private var countdownAnimator: ObjectAnimator? = null

        init {
            // Registered once here, unlike the banner click listener, which is reattached on every
            // bind and replaces the previous one.
            closeButton.setOnClickListener {
                pushEvent(Event.CloseButtonClicked)
            }
        }

        override fun render(state: State) {
            if (state is State.Visible) {
                bindPinnedMessage(state.title, state.subtitle)
            } else if (state is State.VisibleWithCountdown) {
                bindPinnedMessageWithCountdown(state)
            }
        }

        /**
         * Resets the banner to its plain look: close button shown, countdown and emote hidden. The
         * countdown binding relies on this reset and then shows only what its state asks for.
         */
        private fun bindPinnedMessage(title: CharSequence, subtitle: CharSequence) {
            this.title.text = title
            // Visibility is set from the subtitle value before its text.
            this.subtitle.visibility = subtitle.getVisibility()
            this.subtitle.text = subtitle
            container.setOnClickListener {
                pushEvent(Event.ActionButtonClicked)
            }
            closeButton.visibility = View.VISIBLE
            countdown.visibility = View.GONE
            emote.visibility = View.GONE
        }

        private fun bindPinnedMessageWithCountdown(state: State.VisibleWithCountdown) {
            bindPinnedMessage(state.title, state.subtitle)
            // Set after the plain binding, which always shows the button, so the state's flag has
            // the final say.
            closeButton.visibility = if (state.showCloseButton) View.VISIBLE else View.GONE
            // Render countdown information
            countdown.visibility = View.VISIBLE
            // Both values are in milliseconds for smooth animation. For example, a 30 s duration
            // with 10 s left gives max 30000 and progress 10000, a bar one third full.
            countdown.max = (state.durationInSec * MILLISECONDS_IN_SECOND).toInt()
            countdown.progress = (state.remainingTimeInSec * MILLISECONDS_IN_SECOND).toInt()
            countdownHandler = Handler(Looper.getMainLooper())
            // Without an emoteId the emote stays hidden from the plain binding.
            state.emoteId?.let { bindEmote(it) }
            updateProgress(state.remainingTimeInSec)
        }

        private fun bindEmote(@DrawableRes id: Int) {
            emote.setImageResource(id)
            emote.visibility = View.VISIBLE
        }

        private fun updateProgress(durationRemainingInSec: Int) {
            // Listeners are removed before cancel because cancel also triggers onAnimationEnd, and
            // the replaced animation must not report completion.
            countdownAnimator?.run { removeAllListeners() }
            countdownAnimator?.cancel()
            // With only an end value, the animator starts from the bar's current progress, set
            // just before, and runs down to 0.
            countdownAnimator = ObjectAnimator.ofInt(countdown, "progress", 0)
            countdownAnimator?.run {
                interpolator = LinearInterpolator()
                // The duration covers only the remaining time, so the bar hits 0 as the countdown
                // ends. For example, 10 s remaining gives 10000 ms.
                duration = durationRemainingInSec * MILLISECONDS_IN_SECOND
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // onAnimationEnd also runs when the animation is cancelled, so the
                            // event is pushed only if the bar actually reached zero.
                            if (countdown.progress <= 0) {
                                pushEvent(Event.CountdownFinished)
                            }
                        }
                    }
                )
                start()
            }
        }

        companion object Factory {
            /**
             * This is 1000 as a Long, which is why the progress values are converted back with
             * toInt.
             */
            private val MILLISECONDS_IN_SECOND = TimeUnit.SECONDS.toMillis(1)
        }
    }
