/*
 * Builds the second version of the creator home screen's view by inflating its fragment layout
 * through the activity, so it takes on the activity's theme.
 */
package tv.twitch.android.shared.creator.home.homev2

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeFragmentV2Binding

class CreatorHomeV2ViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeViewDelegateV2>() {

    /**
     * Each call inflates a new binding and wraps it in a new delegate.
     */
    override fun createViewDelegate() =
        CreatorHomeViewDelegateV2(CreatorHomeFragmentV2Binding.inflate(LayoutInflater.from(activity)))
}
