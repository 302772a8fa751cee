/*
 * Builds the share stream quick action's view delegate from a view binding, inflated with the
 * injected activity's LayoutInflater so the views take that activity's theme.
 */
package tv.twitch.android.feature.creator.quick.action.share.stream

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.quick.action.share.stream.databinding.CreatorQuickActionShareStreamBinding

class CreatorQuickActionShareStreamViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorQuickActionShareStreamViewDelegate>() {

    /**
     * No view is reused: each call inflates a fresh binding for a new delegate.
     */
    override fun createViewDelegate() = CreatorQuickActionShareStreamViewDelegate(
        CreatorQuickActionShareStreamBinding.inflate(LayoutInflater.from(activity))
    )
}
