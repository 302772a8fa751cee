/*
 * Creates the view delegate of the stream manager's edit stream info quick action.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.quick.action.edit.stream.info.databinding.CreatorQuickActionEditStreamInfoBinding

class CreatorQuickActionEditStreamInfoViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorQuickActionEditStreamInfoViewDelegate>() {

    /**
     * Inflated from its generated binding with the activity's inflater and no parent, so each call
     * returns a new view that stays detached until placed in a container.
     */
    override fun createViewDelegate() = CreatorQuickActionEditStreamInfoViewDelegate(
        CreatorQuickActionEditStreamInfoBinding.inflate(LayoutInflater.from(activity))
    )
}
