package tv.twitch.android.shared.clip.manager.actions.delete

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.clip.manager.actions.databinding.DeleteClipButtonBinding

/**
 * Makes the delete-clip button view for its presenter, which shows it in the container it is handed.
 */
class DeleteClipButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<DeleteClipButtonViewDelegate>() {
    override fun createViewDelegate() = DeleteClipButtonViewDelegate(DeleteClipButtonBinding.inflate(LayoutInflater.from(activity)))
}
