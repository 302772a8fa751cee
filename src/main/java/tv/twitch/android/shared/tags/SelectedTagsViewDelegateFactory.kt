/*
 * Lets dependency injection create the selected-tags view for the injected activity. Each
 * createViewDelegate call builds a new SelectedTagsViewDelegate, exposed only through its
 * RxViewDelegate state and event types.
 */
package tv.twitch.android.shared.tags

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class SelectedTagsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<RxViewDelegate<SelectedTagsState, SelectedTagsEvent>>() {
    override fun createViewDelegate(): RxViewDelegate<SelectedTagsState, SelectedTagsEvent> =
        SelectedTagsViewDelegate(activity)
}
