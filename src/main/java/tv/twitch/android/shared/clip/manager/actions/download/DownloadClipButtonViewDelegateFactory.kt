package tv.twitch.android.shared.clip.manager.actions.download

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.clip.manager.actions.databinding.DownloadClipButtonBinding

/**
 * Makes the download-clip button view for its presenter, which shows it in the container it is handed.
 */
class DownloadClipButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<DownloadClipButtonViewDelegate>() {
    override fun createViewDelegate() = DownloadClipButtonViewDelegate(DownloadClipButtonBinding.inflate(LayoutInflater.from(activity)))
}
