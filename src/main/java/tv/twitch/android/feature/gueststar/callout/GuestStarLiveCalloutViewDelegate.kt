/*
 * Hosts the live callout layout. Its State is one object with no fields, so the view's content
 * comes only from the inflated layout.
 */
package tv.twitch.android.feature.gueststar.callout

import android.content.Context
import android.view.LayoutInflater

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.gueststar.databinding.GuestStarLiveCalloutBinding

class GuestStarLiveCalloutViewDelegate(
    context: Context,
    viewBinding: GuestStarLiveCalloutBinding = GuestStarLiveCalloutBinding.inflate(
        LayoutInflater.from(context)
    )
) : RxViewDelegate<GuestStarLiveCalloutPresenter.State, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Left empty because State has nothing to bind.
     */
    override fun render(state: GuestStarLiveCalloutPresenter.State) {
    }
}
