/*
 * Renders the headliner ad layout from presenter state, sizing the ad container and toggling an
 * overlay scrim. Only State.Active is handled; any other state leaves the views as they were. The
 * nested Factory inflates the layout and wraps it in a new delegate.
 */
package tv.twitch.android.shared.headliner.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.headliner.ads.HeadlinerAdPresenter.AdRequestState
import tv.twitch.android.shared.headliner.ads.HeadlinerAdPresenter.Event
import tv.twitch.android.shared.headliner.ads.HeadlinerAdPresenter.State

class HeadlinerAdViewDelegate(view: View) :
    RxViewDelegate<State, Event.View>(view) {
    val headlinerAdContainer: DisplayAdContainer = contentView.findViewById(
        R.id.headliner_ad_webview_container
    )
    val headlinerAdsDSAContainer: ViewGroup = contentView.findViewById(
        R.id.headliner_ads_dsa_container
    )
    private val headlinerAdOverlay: View = contentView.findViewById(R.id.headliner_ad_overlay)

    override fun render(state: State) {
        if (state is State.Active) {
            // Caps the ad at 40% of screen height; a 2000 px tall display gives 800.0, stored as
            // 800.
            val heightLimit = context.resources.displayMetrics.heightPixels / 2.5
            headlinerAdContainer.maxHeightPx = heightLimit.toInt()

            when (state.adRequestState) {
                is AdRequestState.AdReturned -> {
                    headlinerAdContainer.adWidthPx = state.adRequestState.displayAdInfo.widthPx
                    headlinerAdContainer.adHeightPx = state.adRequestState.displayAdInfo.heightPx
                    // Two density-independent pixels converted to physical pixels and truncated;
                    // at density 2.75 this is 5.5, stored as 5.
                    headlinerAdContainer.pixelBuffer = (context.resources.displayMetrics.density * 2).toInt()
                }
                is AdRequestState.None,
                is AdRequestState.Ready,
                is AdRequestState.RequestingAd,
                -> {
                    // Clears the ad size while no ad is present; pixelBuffer keeps whatever value
                    // it last had.
                    headlinerAdContainer.adWidthPx = null
                    headlinerAdContainer.adHeightPx = null
                }
            }
            headlinerAdOverlay.visibility = if (state.shouldShowOverlayScrim) View.VISIBLE else View.GONE
        }
    }

    companion object

    class Factory @Inject constructor(
        private val activity: FragmentActivity
    ) : ViewDelegateFactory<HeadlinerAdViewDelegate>() {
        override fun createViewDelegate(): HeadlinerAdViewDelegate {
            // With a null root, the layout parameters declared on the XML root are not applied
            // until the view is added to a parent.
            val view = LayoutInflater.from(activity).inflate(R.layout.headliner_ad, null, false)
            return HeadlinerAdViewDelegate(view)
        }
    }
}
