package tv.twitch.android.feature.followed.header

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the Following header from the activity's inflater when the presenter asks to show it.
 */
class FollowingHeaderViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<FollowingHeaderViewDelegate>() {
    override fun createViewDelegate(): FollowingHeaderViewDelegate =
        FollowingHeaderViewDelegate.create(LayoutInflater.from(activity))
}
