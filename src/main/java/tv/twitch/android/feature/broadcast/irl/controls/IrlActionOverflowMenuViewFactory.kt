package tv.twitch.android.feature.broadcast.irl.controls

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the IRL broadcast's action overflow menu when it is shown.
 */
class IrlActionOverflowMenuViewFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<IrlActionOverflowMenuViewDelegate>() {
    override fun createViewDelegate() = IrlActionOverflowMenuViewDelegate(LayoutInflater.from(activity))
}
