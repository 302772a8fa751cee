/*
 * Draws the Turbo upsell banner by inflating its layout and turning taps on the banner or its
 * button into UpsellClicked events. When the state is showing, it shows the banner with a fade-in.
 * When the state is hidden, it resets the alpha and hides the banner.
 */
package tv.twitch.android.feature.theatre.metadata

import android.animation.AnimatorInflater
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.theatre.R

class TurboUpsellViewDelegate(context: Context, root: View) :
    RxViewDelegate<TurboUpsellPresenter.State, TurboUpsellPresenter.Event.View>(context, root) {

    private val upsellText: TextView = root.findViewById(R.id.turbo_upsell_text)
    private val upsellButton: FrameLayout = root.findViewById(R.id.turbo_upsell_button)

    /**
     * Both views share the same fade-in and the same alpha reset.
     */
    private val animatedViews = arrayListOf<View>(upsellText, upsellButton)

    init {
        // Root and button both push the click, so a tap anywhere on the banner reaches the
        // presenter.
        root.setOnClickListener {
            pushEvent(TurboUpsellPresenter.Event.View.UpsellClicked)
        }

        upsellButton.setOnClickListener {
            pushEvent(TurboUpsellPresenter.Event.View.UpsellClicked)
        }
    }

    override fun render(state: TurboUpsellPresenter.State) {
        when (state) {
            is TurboUpsellPresenter.State.UpsellShowing -> {
                show()
                startAnimation()
            }
            is TurboUpsellPresenter.State.UpsellHidden -> {
                // Setting alpha to 0 before hiding means the next showing fades in from fully
                // transparent instead of appearing at full opacity.
                resetAnimation()
                hide()
            }
        }
    }

    private fun startAnimation() {
        for (view in animatedViews) {
            // A fresh animator is loaded for each view because one animator instance drives only
            // the target it was given.
            val animator = AnimatorInflater.loadAnimator(context, R.animator.turbo_upsell_fade_in)
            animator.setTarget(view)
            animator.start()
        }
    }

    private fun resetAnimation() {
        for (view in animatedViews) {
            view.clearAnimation()
            view.alpha = 0f
        }
    }

    companion object {
        fun create(context: Context): TurboUpsellViewDelegate {
            val inflater = LayoutInflater.from(context)
            // The layout is inflated with no parent and is not attached here, so the caller places
            // the root view.
            val root = inflater.inflate(R.layout.turbo_upsell_view, null, false)
            return TurboUpsellViewDelegate(context, root)
        }
    }
}
