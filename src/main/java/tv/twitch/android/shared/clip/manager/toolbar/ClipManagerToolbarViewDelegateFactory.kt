package tv.twitch.android.shared.clip.manager.toolbar

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.clip.manager.toolbar.databinding.ClipManagerToolbarBinding

/**
 * Makes the clip manager's toolbar view for its presenter, which shows it in the container it is handed.
 */
class ClipManagerToolbarViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ClipManagerToolbarViewDelegate>() {
    override fun createViewDelegate() = ClipManagerToolbarViewDelegate(ClipManagerToolbarBinding.inflate(LayoutInflater.from(activity)))
}
