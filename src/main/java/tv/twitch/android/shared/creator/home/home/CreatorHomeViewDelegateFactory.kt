/*
 * Builds the creator home screen's view delegate using an inflater taken from the activity.
 */
package tv.twitch.android.shared.creator.home.home

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeFragmentBinding

class CreatorHomeViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeViewDelegate>() {

    override fun createViewDelegate(): CreatorHomeViewDelegate {
        // A single inflater serves both the fragment binding and the delegate, so both inflate
        // with the activity's theme.
        val inflater = LayoutInflater.from(activity)
        // Each call inflates a new binding and makes a new delegate.
        return CreatorHomeViewDelegate(inflater, CreatorHomeFragmentBinding.inflate(inflater))
    }
}
