/*
 * Creates the creator stream preview view delegate. It inflates the layout with the injected
 * activity's inflater and hands the delegate the injected Experience. Each createViewDelegate call
 * builds a new binding and delegate.
 */
package tv.twitch.android.shared.creator.stream.preview

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.stream.preview.databinding.StreamPreviewLayoutBinding

class CreatorStreamPreviewViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience
) : ViewDelegateFactory<CreatorStreamPreviewViewDelegate>() {

    override fun createViewDelegate() = CreatorStreamPreviewViewDelegate(
        StreamPreviewLayoutBinding.inflate(LayoutInflater.from(activity)),
        experience
    )
}
