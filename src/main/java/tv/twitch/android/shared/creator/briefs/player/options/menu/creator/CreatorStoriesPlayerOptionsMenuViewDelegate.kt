/*
 * Binds the creator story options menu. Click listeners turn the delete and download rows into
 * view events. render shows or hides the download row, and pulses its alpha while a download runs.
 * The pulse is a self-rescheduling runnable on a main-looper handler; detaching the root cancels
 * it. isDownloadAnimating lets the pulse resume when the view is attached again.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.creator

import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.Runnable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.options.menu.databinding.CreatorStoriesPlayerOptionsMenuBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class CreatorStoriesPlayerOptionsMenuViewDelegate constructor(
    private val binding: CreatorStoriesPlayerOptionsMenuBinding,
    internal val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxViewDelegate<CreatorStoriesPlayerOptionsMenuPresenter.State, CreatorStoriesPlayerOptionsMenuViewDelegate.ViewEvent>(binding.root) {

    private var animationHandler: Handler = Handler(Looper.getMainLooper())
    private var downloadAnimationRunnable: Runnable
    /**
     * Set by start and cleared by stop regardless of attachment, so the attach listener knows
     * whether to resume.
     */
    private var isDownloadAnimating = false

    init {
        binding.optionDeleteStory.setOnClickListener {
            pushEvent(ViewEvent.DeleteClicked)
        }
        binding.optionDownloadStory.setOnClickListener {
            pushEvent(ViewEvent.DownloadClicked)
        }
        // Pulses the download row's alpha and reschedules itself until removed.
        downloadAnimationRunnable = object : Runnable {
            override fun run() {
                // One cycle fades to 0 over 500 ms, then back to 1 over 500 ms. The next run is
                // queued 1500 ms after this one starts, leaving about 500 ms at full alpha.
                binding.optionDownloadStory.animate().alpha(0f).setDuration(500).withEndAction {
                    binding.optionDownloadStory.animate().alpha(1f).duration = 500
                }
                animationHandler.postDelayed(this, 1500)
            }
        }
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (isDownloadAnimating) startDownloadAnimation()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animationHandler.removeCallbacks(downloadAnimationRunnable)
                binding.optionDownloadStory.animate().cancel()
            }
        })
    }

    override fun render(state: CreatorStoriesPlayerOptionsMenuPresenter.State) {
        binding.optionDownloadStory.visibilityForBoolean(state.showDownloadOption)
        if (state.isDownloading) startDownloadAnimation() else stopDownloadAnimation()
    }

    private fun startDownloadAnimation() {
        isDownloadAnimating = true
        // Clearing pending runs first keeps repeated renders with isDownloading true from queuing
        // a second loop.
        animationHandler.removeCallbacks(downloadAnimationRunnable)
        // While detached, only the flag is set and the attach listener starts the loop later.
        if (binding.root.isAttachedToWindow) downloadAnimationRunnable.run()
    }

    private fun stopDownloadAnimation() {
        isDownloadAnimating = false
        animationHandler.removeCallbacks(downloadAnimationRunnable)
        // Forces full alpha, since the loop may stop partway through a fade.
        binding.optionDownloadStory.alpha = 1f
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object DeleteClicked : ViewEvent()
        object DownloadClicked : ViewEvent()
    }

    companion object {
    }
}
