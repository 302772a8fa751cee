/*
 * Renders the presenter's state into a Lottie animation view. Idle cancels and hides the view.
 * Animating loads the raw composition asynchronously, puts the reaction bitmap into the image_0
 * asset, then shows and plays it. A listener registered once turns each animation end into an
 * AnimationEnded event. A request counter discards compositions that finish loading after a newer
 * request or a hide.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.animation

import android.animation.Animator
import android.graphics.Bitmap
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsAnimationOverlayBinding

class CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate(
    private val binding: BriefsReactionsAnimationOverlayBinding,
) : RxViewDelegate<CreatorBriefsPlayerOverlayReactionsAnimationPresenter.State, ViewDelegateEvent>(binding.root) {

    private val animationView = binding.reactionsAnimationView
    /**
     * Every hide and every start increments this counter. A load callback applies only if the id
     * it captured is still current.
     */
    private var compositionRequestId = 0

    init {
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                pushEvent(ViewEvent.AnimationEnded)
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override fun render(state: CreatorBriefsPlayerOverlayReactionsAnimationPresenter.State) {
        when (state) {
            is CreatorBriefsPlayerOverlayReactionsAnimationPresenter.State.Idle -> hideAnimationView()
            is CreatorBriefsPlayerOverlayReactionsAnimationPresenter.State.Animating -> showAnimation(
                state.animationFileResId,
                state.bitmap
            )
        }
    }

    private fun hideAnimationView() {
        // Bumping the id invalidates a composition still loading. Example: Animating sets the id
        // to 1, then Idle arrives before loading ends and sets it to 2. The callback sees 1 != 2
        // and returns, so the hidden view is not shown again.
        compositionRequestId++
        animationView.cancelAnimation()
        animationView.visibility = View.GONE
    }

    private fun showAnimation(animationIdRes: Int, bitmap: Bitmap) {
        startAnimationComposition(animationIdRes, bitmap)
    }

    // Loads the Lottie composition and swaps in the reaction's image asset before playing
    private fun startAnimationComposition(animationIdRes: Int, image: Bitmap) {
        // The pre-increment both invalidates older pending loads and captures this request's id.
        val requestId = ++compositionRequestId
        LottieCompositionFactory.fromRawRes(context, animationIdRes).addListener {
            // A second Animating render does not hide the view, so the previous animation keeps
            // playing until the newer composition is ready.
            if (requestId != compositionRequestId) return@addListener
            animationView.setComposition(it)
            animationView.updateBitmap("image_0", image)
            // The view becomes visible only once the composition and bitmap are set. After a hide,
            // it stays gone while loading.
            animationView.visibility = View.VISIBLE
            animationView.playAnimation()
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object AnimationEnded : ViewEvent()
    }
}
