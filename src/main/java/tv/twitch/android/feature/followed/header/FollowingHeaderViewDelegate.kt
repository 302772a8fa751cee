package tv.twitch.android.feature.followed.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.headliner.ads.R

/**
 * The header above the Following list, shown in the activity's custom header: it holds the
 * headliner ad. The presenter moves the header in and out; the view has nothing to draw by state.
 */
class FollowingHeaderViewDelegate(view: View) : RxViewDelegate<FollowingHeaderPresenter.State, Nothing>(view) {
    val headlinerAdContainer = ViewDelegateContainer(contentView.findViewById<ViewGroup>(R.id.headliner_ad_container))

    override fun render(state: FollowingHeaderPresenter.State) = Unit

    companion object {
        fun create(inflater: LayoutInflater): FollowingHeaderViewDelegate =
            FollowingHeaderViewDelegate(inflater.inflate(R.layout.following_header, null, false))
    }
}
