/*
 * Builds the IRL broadcast controls' view delegate from a view binding, inflated with the
 * activity's layout inflater.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastControlsBinding

class IrlBroadcastControlsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<IrlBroadcastControlsViewDelegate>() {

    /**
     * A new binding, with no parent view, is inflated on every call.
     */
    override fun createViewDelegate() = IrlBroadcastControlsViewDelegate(
        IrlBroadcastControlsBinding.inflate(LayoutInflater.from(activity))
    )
}
