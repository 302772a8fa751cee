/*
 * Slides the copied-to-clipboard view down into place, holds it, slides it back up and then hides
 * it.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import tv.twitch.android.broadcast.R

class BroadcastOverlayAnimator(root: View) {

    private val copyToClipboardView: View = root.findViewById(R.id.broadcast_overlay_copied_to_clipboard_text)

    fun startCopyToClipboardNotificationAnimation() {
        // The view moves by its own height, so it starts exactly one height above where it rests.
        val heightToTranslate = copyToClipboardView.height.toFloat()
        copyToClipboardView.visibility = View.VISIBLE
        val showAnim = ObjectAnimator.ofFloat(copyToClipboardView, View.TRANSLATION_Y, -heightToTranslate, 0f).apply {
            duration = 200
        }
        val hideAnim = ObjectAnimator.ofFloat(copyToClipboardView, View.TRANSLATION_Y, 0f, -heightToTranslate).apply {
            // Times are in milliseconds, and the sequence runs one after another: 200 to slide in,
            // a 2000 hold, then 200 to slide out, about 2.4 seconds in all.
            startDelay = 2000
            duration = 200
        }

        AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                // This fires after both animators finish, so the view leaves the layout only once
                // it is back above its resting spot.
                override fun onAnimationEnd(animation: Animator) {
                    copyToClipboardView.visibility = View.GONE
                }
            })
            playSequentially(showAnim, hideAnim)
        }.start()
    }

}
