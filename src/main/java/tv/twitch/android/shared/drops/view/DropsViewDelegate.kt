/*
 * Renders one event-based drop banner from presenter state and turns taps into view events. render
 * shows or hides the view, and each visible state goes through bindPresentation. That method first
 * resets every control and cancels any countdown, then lets one handler per change type set text,
 * buttons and a timeout bar. Countdowns push a dismiss when they run out, except while claiming.
 * The claimed and failed cases show snackbars and push follow-up events, and isTimerStopped
 * carries whether the last countdown ran out into the claim-failed message.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlin.math.max
import kotlin.math.min
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.drops.model.DropItemViewEvent
import tv.twitch.android.shared.drops.model.DropPresentation
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.DropObject
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.snackbar.CustomizableSnackBar
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class DropsViewDelegate(context: Context, inflater: LayoutInflater = LayoutInflater.from(context)) :
    RxViewDelegate<DropsPresenter.State, DropItemViewEvent>(
        context,
        inflater.inflate(R.layout.drops_view_delegate, null, false)
    ) {

    private val dropImageView: NetworkImageWidget = findView(R.id.drops_thumbnail)
    private val dropTitleView: TextView = findView(R.id.drops_title)
    private val dropDescriptionView: TextView = findView(R.id.drops_description)
    private val claimButton: TextView = findView(R.id.claim_button)
    private val claimButtonSpinner: ProgressBar = findView(R.id.claim_button_spinner)
    private val dismissButton: ImageView = findView(R.id.dismiss_button)
    /**
     * Its max is the whole window in milliseconds and its progress is the time left, so the bar
     * shrinks toward expiry.
     */
    internal val timeoutProgressbar: ProgressBar = contentView.findViewById<ProgressBar>(R.id.timeout_progress_bar)
    private val container: ViewGroup = contentView.findViewById(R.id.drops_container)
    /**
     * Kept so that resetViews and onInActive can cancel a running countdown before it fires
     * onFinish for a change that is no longer shown.
     */
    private var timeoutTimer: CountDownTimer? = null
    /**
     * Becomes true only in onFinish, and is cleared on reset, on going inactive and just before
     * each countdown starts.
     */
    internal var isTimerStopped: Boolean = false
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    init {
        // A tap anywhere on the banner outside its own buttons reports a banner click.
        container.setOnClickListener { pushEvent(DropItemViewEvent.BannerClicked) }
    }


    override fun render(state: DropsPresenter.State) {
        when (state) {
            is DropsPresenter.State.Visible -> {
                contentView.visibility = View.VISIBLE
                bindPresentation(state.dropPresentation, state.broadcasterName, state.isCompact)
            }
            DropsPresenter.State.Hidden -> {
                contentView.visibility = View.GONE
            }
        }
    }

    /**
     * Cancelling skips onFinish, so no dismiss is pushed, and clearing the flag makes a later
     * claim failure show the retry message.
     */
    fun onInActive() {
        timeoutTimer?.cancel()
        isTimerStopped = false
    }

    private fun bindPresentation(
        presentation: DropPresentation,
        broadcasterName: String?,
        isCompact: Boolean
    ) {
        // Read before resetViews clears it, so a ClaimFailed that follows an expired claiming
        // countdown still knows the timer ran out.
        val wasTimerStopped = isTimerStopped
        resetViews(presentation.change)

        dropImageView.setImageURL(presentation.dropObject.imageUrl)

        // A dismissed drop is never expected to be rendered, so it fails loudly instead of showing
        // a stale banner.
        when (presentation.change) {
            is DropItemChange.Dismissed -> throw IllegalStateException("Unexpected dismiss state in view delegate")
            is DropItemChange.Available -> onDropAvailable(presentation.dropObject, broadcasterName)
            is DropItemChange.Claimable -> onDropClaimable(presentation.change)
            is DropItemChange.Claiming -> onDropClaiming(presentation.change)
            is DropItemChange.Claimed -> onDropClaimed(presentation.change)
            is DropItemChange.ClaimFailed ->
                onDropClaimFailed(presentation.change, wasTimerStopped)
            is DropItemChange.NoNewAvailable ->
                onDropNoNewAvailable(presentation.change)
        }

        // Applied after the change handler so compact mode overrides the title, description and
        // dismiss button that the handler set.
        if (isCompact) {
            updateViewsForCompact()
        }

    }

    private fun updateViewsForCompact() {
        dropDescriptionView.visibility = View.GONE
        dropTitleView.text = context.getString(string.twitch_drops)
        dismissButton.visibility = View.GONE
    }

    /**
     * Returns every control to a neutral state so that no button, spinner, listener or countdown
     * from the previous change leaks into the next. The dismiss button is rebound to the current
     * change as a user-triggered dismiss.
     */
    private fun resetViews(change: DropItemChange) {
        timeoutTimer?.cancel()
        isTimerStopped = false
        timeoutProgressbar.visibility = View.GONE
        claimButton.visibility = View.GONE
        dismissButton.visibility = View.GONE
        claimButtonSpinner.visibility = View.GONE
        dropImageView.visibility = View.VISIBLE
        dropTitleView.visibility = View.VISIBLE
        dropDescriptionView.visibility = View.VISIBLE
        claimButton.isEnabled = true
        // Restores full opacity, undoing the zero alpha that the claiming state uses to hide the
        // label under the spinner.
        claimButton.setTextColor(claimButton.textColors.withAlpha(255))
        claimButton.setOnClickListener(null)
        dismissButton.setOnClickListener { onDismiss(change, true) }
    }

    private fun onDropAvailable(dropObject: DropObject, broadcasterName: String?) {
        dismissButton.visibility = View.VISIBLE
        dropTitleView.setText(string.drop_available_title)
        dropDescriptionView.text = getDescription(dropObject, broadcasterName)

    }

    /**
     * A single mission gets a spannable with the broadcaster name and the mission name, bolded
     * through the MISSION_NAME_KEY annotation. Several missions use the plain multi-mission text.
     * A null broadcaster becomes an empty string.
     */
    private fun getDescription(dropObject: DropObject, broadcasterName: String?): CharSequence {
        return if (dropObject.eventBasedDropModels.size == 1) {
            annotationSpanHelper.createAnnotatedSpannable(
                string.drop_available_description,
                mapOf(
                    MISSION_NAME_KEY to AnnotationSpanArgType.Bold
                ),
                broadcasterName.orEmpty(),
                dropObject.eventBasedDropModels.first().missionName
            )
        } else {
            context.getString(string.drop_available_description_multi, broadcasterName.orEmpty())
        }
    }

    private fun onDropClaimable(claimable: DropItemChange.Claimable) {
        runIfTimeEnough(claimable.expirationTimeStamp, claimable.receiptTimeStamp, claimable) {
            claimButton.visibility = View.VISIBLE
            claimButton.setText(string.claim_button_label)
            dropTitleView.setText(string.drop_mission_completed_title)
            dropDescriptionView.setText(string.drop_ready_to_be_claimed_description)

            claimButton.setOnClickListener {
                // Whole seconds since the claim became possible, truncated: a receipt 12,700 ms
                // ago gives 12.
                val elapsedSeconds =
                    ((System.currentTimeMillis() - claimable.receiptTimeStamp) / 1000).toInt()
                pushEvent(DropItemViewEvent.Claim(claimable, elapsedSeconds))
            }
        }
    }

    private fun onDropClaiming(claiming: DropItemChange.Claiming) {
        claimButton.visibility = View.VISIBLE
        claimButton.setText(string.claim_button_label)
        dropTitleView.setText(string.drop_mission_completed_title)
        dropDescriptionView.setText(string.drop_ready_to_be_claimed_description)
        claimButton.isEnabled = false
        claimButton.setTextColor(claimButton.textColors.withAlpha(0))
        claimButtonSpinner.visibility = View.VISIBLE

        // Remaining time is clamped at zero, while the bar's max is the full claiming window. For
        // Claiming, onFinish only sets the flag and leaves the next state to the presenter.
        startTimeout(
            claiming,
            max(0L, claiming.claimingState.expirationTimeStamp - System.currentTimeMillis()),
            claiming.claimingState.expirationTimeStamp - claiming.claimingState.receiptTimeStamp
        )
    }

    /**
     * The snackbar stays until its action is tapped. ResumeClaimable is pushed at once, without
     * waiting for it.
     */
    private fun onDropClaimFailed(change: DropItemChange.ClaimFailed, wasTimerStopped: Boolean) {
        DropClaimFailedReminder(context).apply {
            val bar = CustomizableSnackBar.make(
                contentView, this, this, BaseTransientBottomBar.LENGTH_INDEFINITE
            )
            setText(
                if (wasTimerStopped) string.claim_failed_toast_message
                else string.claim_failed_retry_toast_message
            )
            setActionClickListener {
                bar.dismiss()
                pushEvent(DropItemViewEvent.DismissError(change))
            }
            bar.show()
        }

        pushEvent(DropItemViewEvent.ResumeClaimable(change.claimState))
    }

    private fun onDropClaimed(change: DropItemChange.Claimed) {
        DropClaimedConfirmation(context).apply {
            // Shown for 5000 ms. The drop is dismissed right after, as not user-triggered.
            val bar = CustomizableSnackBar.make(
                contentView, this, this, 5000
            )
            setDescription(
                if (change.isUserAccountConnected) string.new_drop_in_inventory else string.navigate_to_inventory_need_connection
            )
            setOnViewClickedListener {
                bar.dismiss()
                pushEvent(DropItemViewEvent.ViewClaimedDrop(change))
            }
            bar.show()
        }
        onDismiss(change)
    }

    private fun onDropNoNewAvailable(change: DropItemChange.NoNewAvailable) {
        runIfTimeEnough(change.expirationTimeStamp, change.receiptTimeStamp, change) {
            dismissButton.visibility = View.VISIBLE
            dropTitleView.setText(string.drop_mission_completed_title)
            dropDescriptionView.setText(string.no_new_drops_available)
        }
    }

    /**
     * Shows the content and starts the countdown only if the expiry is still ahead. For example,
     * with the expiry 30,000 ms after receipt and now 10,000 ms after receipt, duration is 20,000,
     * the total is 30,000, and the bar starts two-thirds full. If the drop has already expired,
     * nothing is shown and a dismiss is pushed.
     */
    private fun runIfTimeEnough(expirationStamp: Long, receiptStamp: Long, change: DropItemChange, function: () -> Unit) {
        val duration = expirationStamp - System.currentTimeMillis()
        if (duration > 0) {
            function()

            val totalDuration = expirationStamp - receiptStamp
            startTimeout(change, duration, totalDuration)
        } else {
            onDismiss(change)
        }
    }

    private fun startTimeout(change: DropItemChange, duration: Long, totalDuration: Long) {

        // The progress bar max is an Int, so the total duration is capped to fit
        val cappedDuration = min(totalDuration, Integer.MAX_VALUE.toLong())

        timeoutProgressbar.max = cappedDuration.toInt()

        // Ticks every 40 ms so the bar moves smoothly.
        timeoutTimer = object : CountDownTimer(duration, 40L) {
            override fun onFinish() {
                isTimerStopped = true
                if (change !is DropItemChange.Claiming) onDismiss(change)
            }

            override fun onTick(remainingDuration: Long) {
                // The remaining time never exceeds duration, which is at most the total window
                // that the bar's max was set from.
                timeoutProgressbar.progress = remainingDuration.toInt()
            }
        }
        timeoutProgressbar.visibility = View.VISIBLE
        // Reset before start so a new countdown never reports the previous one as stopped.
        isTimerStopped = false
        timeoutTimer?.start()
    }

    /**
     * Only the dismiss button passes true. A null change pushes nothing.
     */
    private fun onDismiss(change: DropItemChange?, userTriggered: Boolean = false) {
        change?.let { pushEvent(DropItemViewEvent.Dismiss(it, userTriggered)) }
    }

    companion object {
        /**
         * Name of the annotation in the description string that marks the mission name to be
         * bolded.
         */
        private const val MISSION_NAME_KEY = "mission-name"
    }
}
