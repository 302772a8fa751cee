/*
 * Builds the creator callout's view by inflating its layout with an inflater taken from the
 * activity, so the view picks up the activity's theme.
 */
package tv.twitch.android.shared.creator.callout

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.callout.databinding.CreatorCalloutLayoutBinding

class CreatorCalloutViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorCalloutViewDelegate>() {

    /**
     * Each call inflates a new binding with no parent and wraps it in a new delegate.
     */
    override fun createViewDelegate() = CreatorCalloutViewDelegate(
        CreatorCalloutLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
