/*
 * Builds the stream info preview view delegate by inflating its layout binding with the injected
 * activity's layout inflater, so each createViewDelegate call gives a new binding and delegate.
 */
package tv.twitch.android.shared.creator.stream.info

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.stream.info.databinding.StreamInfoPreviewLayoutBinding

class StreamInfoPreviewViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<StreamInfoPreviewViewDelegate>() {

    override fun createViewDelegate() = StreamInfoPreviewViewDelegate(
        StreamInfoPreviewLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
