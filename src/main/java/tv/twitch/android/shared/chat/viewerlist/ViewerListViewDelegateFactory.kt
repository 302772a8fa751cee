package tv.twitch.android.shared.chat.viewerlist

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the viewer list's view in the activity it is shown in.
 */
class ViewerListViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ViewerListViewDelegate>() {
    override fun createViewDelegate(): ViewerListViewDelegate =
        ViewerListViewDelegate.create(LayoutInflater.from(activity))
}
