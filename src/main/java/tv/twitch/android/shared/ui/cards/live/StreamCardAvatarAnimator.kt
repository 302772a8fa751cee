/*
 * Cycles a card's guest avatars by sliding one of two Avatar views up over the other, in a loop
 * driven by a main-thread Handler. Each pass uses the parity of currentIndex to pick which view
 * comes in on top, and loads the guest at that index into it. When the slide ends, the pass
 * updates the host icon's content description, advances the index modulo the guest count and posts
 * the next pass after a delay. Cancelling clears pending posts and running animators, and the loop
 * stops itself once the context is invalid.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewPropertyAnimator
import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.models.streams.StreamGuestStarGuestDetailsModel
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

private const val ANIMATION_DURATION_MS = 1000L
private const val ANIMATION_REVERSE_DELAY_MS = 500L

class StreamCardAvatarAnimator(
    private val context: Context,
    private val guestIconContainer: View,
    private val firstGuestIcon: Avatar,
    private val nextGuestIcon: Avatar
) {
    private var currentIconAnimation: ViewPropertyAnimator? = null
    private var nextIconAnimation: ViewPropertyAnimator? = null

    /**
     * Index of the guest that the next pass slides in; its parity also decides which view is on
     * top.
     */
    private var currentIndex = 0
    /**
     * Animators start only while this is true. It is cleared when the context is found invalid and
     * set back only by the loop's posted runnable.
     */
    private var shouldAnimate = true
    private val animationHandler = Handler(Looper.getMainLooper())

    fun cancelAnimation() {
        cancelAnimation(true)
    }

    /**
     * Cancel the scheduled transition and remove all pending [Runnable]s from the animation handler.
     * If [resetIndex] is true, [currentIndex] will be reset to 0.
     */
    private fun cancelAnimation(resetIndex: Boolean) {
        if (resetIndex) {
            currentIndex = 0
        }
        // Passing null removes every pending callback, which drops any scheduled next pass.
        animationHandler.removeCallbacksAndMessages(null)

        currentIconAnimation?.run {
            cancel()
            setListener(null)
        }

        nextIconAnimation?.run {
            cancel()
            setListener(null)
        }
    }

    private fun setShouldAnimate(shouldAnimate: Boolean) {
        this.shouldAnimate = shouldAnimate
        if (!shouldAnimate) {
            cancelAnimation()
        }
    }

    /**
     * Animate hidden avatars to show all guests for card.
     */
    fun animateGuestIcons(guests: List<StreamGuestStarGuestDetailsModel>, hostUserName: String, hostIcon: Avatar) {
        // An invalid context stops the loop: setShouldAnimate(false) cancels pending work and
        // resets the index.
        if (context.isInvalid()) {
            Logger.w(LogTag.GUEST_STAR, "Attempting to animate guest icons for $hostUserName while Activity is destroyed; should cancel proactively")
            setShouldAnimate(false)
            return
        }

        // The index is kept so that a pass started by the loop continues where the previous one
        // stopped. With one guest or none, nothing animates.
        cancelAnimation(false)
        if (guests.size <= 1) {
            return
        }

        // Even indexes slide nextGuestIcon up over firstGuestIcon and odd ones do the reverse, so
        // the view shown last becomes the one underneath.
        val (currentIcon, nextIcon) = if (currentIndex.isEven()) {
            firstGuestIcon to nextGuestIcon
        } else {
            nextGuestIcon to firstGuestIcon
        }

        currentIcon.run {
            translationY = 0f
        }

        // The incoming view starts one container height below and gets the higher elevation, so it
        // covers the other view as it rises.
        nextIcon.translationY = guestIconContainer.height.toFloat()
        currentIcon.elevation = 2f

        nextIcon.run {
            elevation = 3f
            avatarUrl = guests[currentIndex].profileImageUrl
            visibility = View.VISIBLE
        }

        // With no outline provider, the elevation differences cast no shadows.
        firstGuestIcon.outlineProvider = null
        nextGuestIcon.outlineProvider = null

        currentIconAnimation = currentIcon.animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION_MS)


        nextIconAnimation = nextIcon.animate()
            .translationY(0f)
            .setDuration(ANIMATION_DURATION_MS)
            .withEndAction {
                if (context.isInvalid()) {
                    Logger.w(LogTag.GUEST_STAR, "Attempting to animate guest icons for $hostUserName while Activity is destroyed; should cancel proactively")
                    setShouldAnimate(false)
                } else {
                    // Names the guest that just slid in, before the index moves on to the next one.
                    hostIcon.contentDescription = StreamCardGuestStarUtil.getHostIconWithGuestContentDescription(context, hostUserName, guests[currentIndex].userName)

                    // Increment index
                    currentIndex = (currentIndex + 1) % guests.size

                    // Set up the current icon for the next iteration
                    // The "current" icon is actually the next animation iteration and will be moved down off-screen
                    currentIcon.apply {
                        // On wrap-around the same parity can repeat when the count is odd. With 3
                        // guests, index 2 slides guest 2 in on nextGuestIcon. Index 0 then puts
                        // firstGuestIcon underneath again while it still shows guest 1, so it is
                        // given the last guest's image here.
                        if (currentIndex == 0) {
                            visibility = View.VISIBLE
                            alpha = 1f
                            avatarUrl = guests[guests.size - 1].profileImageUrl
                        }
                    }

                    // Waits 500 ms after each 1000 ms slide before the next pass, and turns
                    // animation back on first.
                    animationHandler.postDelayed({
                        setShouldAnimate(true)
                        animateGuestIcons(guests, hostUserName, hostIcon)
                    }, ANIMATION_REVERSE_DELAY_MS)
                }
            }

        if (shouldAnimate) {
            currentIconAnimation?.start()
            nextIconAnimation?.start()
        }
    }

    private fun Int.isEven(): Boolean {
        return this % 2 == 0
    }
}
