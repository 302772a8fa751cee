/*
 * Wraps the inflated DSA panel layout and exposes its inner container. The presenter mounts the
 * web view there. render maps the presenter's two states onto the base delegate's show and hide.
 */
package tv.twitch.android.shared.ads.dsa

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class DSAWrapperViewDelegate(context: Context, contentView: View) : RxViewDelegate<DSAWrapperViewPresenter.State, ViewDelegateEvent>(context, contentView) {

    /**
     * DSAWrapperViewPresenter hands this group to DSAWebViewPresenter as the container for the web
     * view.
     */
    val dsaContainer: ViewGroup = contentView.findViewById(R.id.dsa_container)

    companion object {
        fun create(context: Context, inflater: LayoutInflater, container: ViewGroup?
        ): DSAWrapperViewDelegate {
            // The layout is inflated against the container for its layout params but is not
            // attached to it.
            inflater.inflate(R.layout.dsa_panel_widget, container, false).apply {
                return DSAWrapperViewDelegate(context, this)
            }
        }
    }

    override fun render(state: DSAWrapperViewPresenter.State) {
        // Any other state value leaves visibility unchanged.
        if (state == DSAWrapperViewPresenter.State.Shown) {
            show()
        } else if (state == DSAWrapperViewPresenter.State.Hidden) {
            hide()
        }
    }
}
