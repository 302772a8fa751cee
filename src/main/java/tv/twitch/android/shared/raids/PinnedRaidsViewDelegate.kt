/*
 * Renders the pinned raid banner and adapts it to the user's role. bindContent sets the target
 * image, fills the texts and attaches click handlers. updateContent can be called again to refresh
 * the texts and the action control. For the creator the title runs a countdown, and tapping the
 * banner calls onRaidNow only after the countdown ends; viewers get a static title, and a tap
 * calls onBannerTap. The action control reads Cancel, Leave or Join by role and is swapped for a
 * progress bar while an action is in progress.
 */
package tv.twitch.android.shared.raids

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class PinnedRaidsViewDelegate(context: Context) :
    BaseViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.pinned_raid_message, null)) {

    /**
     * Creator countdown state: unset before a timer exists, started while it runs, ready once it
     * has terminated.
     */
    enum class RAID_COUNTDOWN_STATE {
        RAID_UNSET,
        RAID_STARTED,
        RAID_READY
    }

    enum class RAID_ROLE {
        CREATOR,
        VIEWER_JOINED,
        VIEWER_NOT_JOINED
    }

    interface Listener {
        fun onRaidNow()
        fun onBannerTap()
        fun onActionIconTapped()
    }

    private val raidTargetImage: NetworkImageWidget = contentView.findViewById(R.id.raid_target_image)
    private val raidAction: TextView = contentView.findViewById(R.id.raid_action)
    private val raidActionProgressBar: ProgressBar = contentView.findViewById(R.id.raid_action_progress_bar)
    private val raidTitle: TextView = contentView.findViewById(R.id.raid_title_text)
    private val raidSubtitle: TextView = contentView.findViewById(R.id.raid_subtitle_text)
    private val raidContainer: ViewGroup = contentView.findViewById(R.id.raid_container)

    /**
     * Read and written by startCountdown, the banner click handler and resetRaidCountdown;
     * anything but unset stops a second timer from starting.
     */
    private var raidCountdownState = RAID_COUNTDOWN_STATE.RAID_UNSET
    private var timerDisposable: Disposable? = null

    fun bindContent(
        raidTargetImageUrl: String,
        viewerCount: Int,
        targetDisplayName: String,
        listener: Listener,
        role: RAID_ROLE,
        isRaidStarted: Boolean
    ) {
        raidTargetImage.setImageURL(raidTargetImageUrl)
        // The first bind never shows the action as in progress.
        updateContent(viewerCount, targetDisplayName, role, isRaidStarted, false)
        resolveClickListener(listener, role)
    }

    fun updateContent(viewerCount: Int, targetDisplayName: String, role: RAID_ROLE, isRaidStarted: Boolean, isRaidActionInProgress: Boolean) {
        resolveTitle(viewerCount, targetDisplayName, role, isRaidStarted)
        resolveSubTitle(viewerCount, targetDisplayName, role, isRaidStarted)
        resolveActionIcon(role, isRaidActionInProgress)
    }

    private fun resolveTitle(viewerCount: Int, targetDisplayName: String, role: RAID_ROLE, isRaidStarted: Boolean) {
        when (role) {
            // For the creator the title comes from the countdown, not from the arguments, and
            // repeated updates do not restart a running or finished countdown.
            RAID_ROLE.CREATOR -> startCountdown()
            RAID_ROLE.VIEWER_JOINED,
            RAID_ROLE.VIEWER_NOT_JOINED -> raidTitle.text = if (isRaidStarted) context.getString(StringsR.string.new_raid)
            else context.resources.getQuantityString(StringsR.plurals.raids_pinned_title_portrait, viewerCount, targetDisplayName, viewerCount)
        }
    }

    private fun resolveSubTitle(viewerCount: Int, targetDisplayName: String, role: RAID_ROLE, isRaidStarted: Boolean) {
        // Only the creator sees a subtitle, and only before the raid has started.
        val showSubtitle = !isRaidStarted && role == RAID_ROLE.CREATOR
        raidSubtitle.visibilityForBoolean(showSubtitle)

        if (showSubtitle) raidSubtitle.text = context.resources.getQuantityString(StringsR.plurals.raids_pinned_subtitle_portrait, viewerCount, viewerCount, targetDisplayName)
    }

    private fun resolveActionIcon(role: RAID_ROLE, isRaidActionInProgress: Boolean) {
        raidActionProgressBar.visibilityForBoolean(isRaidActionInProgress)
        raidAction.visibilityForBooleanInvisible(!isRaidActionInProgress)

        val raidActionStringId = when (role) {
            RAID_ROLE.CREATOR -> StringsR.string.cancel
            RAID_ROLE.VIEWER_JOINED -> StringsR.string.raids_leave
            RAID_ROLE.VIEWER_NOT_JOINED -> StringsR.string.join
        }

        raidAction.setText(raidActionStringId)
    }

    private fun resolveClickListener(listener: Listener, role: RAID_ROLE) {
        raidAction.setOnClickListener {
            // Cancelling as creator stops the timer and sets the state back to unset before the
            // listener runs.
            if (role == RAID_ROLE.CREATOR) resetRaidCountdown()
            listener.onActionIconTapped()
        }

        raidContainer.setOnClickListener {
            if (role == RAID_ROLE.CREATOR) {
                // Taps while the countdown runs are ignored; once it is ready, a tap resets the
                // state and starts the raid.
                if (raidCountdownState == RAID_COUNTDOWN_STATE.RAID_READY) {
                    resetRaidCountdown()
                    listener.onRaidNow()
                }
            } else {
                listener.onBannerTap()
            }
        }
    }

    private fun startCountdown() {
        if (raidCountdownState != RAID_COUNTDOWN_STATE.RAID_UNSET) return
        val seconds = 10L
        raidTitle.text = context.getString(StringsR.string.raid_now_countdown, seconds.toInt())
        raidCountdownState = RAID_COUNTDOWN_STATE.RAID_STARTED
        // The title shows 10 at once, then interval emits 0, 1, 2… once a second, mapped to 10, 9,
        // 8…. So 10 shows again at one second and 0 at eleven seconds. takeUntil lets that 0
        // through and completes, which sets the raid-now title and then the ready state. An error
        // does the same.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS).map { seconds - it }.takeUntil { it == 0L }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { raidCountdownState = RAID_COUNTDOWN_STATE.RAID_READY }
            .subscribe(
                { secondsRemaining -> raidTitle.text = context.getString(StringsR.string.raid_now_countdown, secondsRemaining) },
                { raidTitle.text = context.getString(StringsR.string.raid_now) },
                { raidTitle.text = context.getString(StringsR.string.raid_now) })
    }

    /**
     * Disposing does not run doAfterTerminate, so the state stays unset and the next creator
     * resolveTitle starts a fresh countdown.
     */
    fun resetRaidCountdown() {
        raidCountdownState = RAID_COUNTDOWN_STATE.RAID_UNSET
        timerDisposable?.dispose()
    }

    companion object Factory
}
