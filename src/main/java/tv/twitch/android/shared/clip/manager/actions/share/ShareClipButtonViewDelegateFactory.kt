package tv.twitch.android.shared.clip.manager.actions.share

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.clip.manager.actions.databinding.ShareClipButtonBinding

/**
 * Makes the share-clip button view for its presenter, which shows it in the container it is handed.
 */
class ShareClipButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ShareClipButtonViewDelegate>() {
    override fun createViewDelegate() = ShareClipButtonViewDelegate(ShareClipButtonBinding.inflate(LayoutInflater.from(activity)))
}
