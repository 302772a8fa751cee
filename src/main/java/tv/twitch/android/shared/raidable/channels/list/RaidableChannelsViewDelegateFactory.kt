/*
 * Builds RaidableChannelsViewDelegate by inflating the container layout, creating a card-only
 * content list delegate with a default no-content config, and moving that list into the binding's
 * list container. The default no-content config is only a starting value, because the view
 * delegate installs its own empty and error configs as states change.
 */
package tv.twitch.android.shared.raidable.channels.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.raidable.channels.list.databinding.RaidableChannelsContainerBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class RaidableChannelsViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
    private val context: Context,
) : ViewDelegateFactory<RaidableChannelsViewDelegate>() {

    override fun createViewDelegate(): RaidableChannelsViewDelegate {
        // Inflated without a parent, so attaching this root view is left to whoever uses the
        // delegate.
        val binding = RaidableChannelsContainerBinding.inflate(inflater)
        val listViewDelegate = createContentListViewDelegate(binding.listContainer)
        return RaidableChannelsViewDelegate(binding, listViewDelegate)
    }

    private fun createContentListViewDelegate(rootView: ViewGroup): ContentListViewDelegate {
        // With a null container the list view is not attached at inflation, and
        // removeFromParentAndAddTo below places it inside rootView.
        val contentListViewDelegate = ContentListViewDelegate.createCustom(
            inflater = inflater,
            container = null,
            listViewDelegateConfig = ListViewDelegateConfig.cardsInListOnly(context),
            noContentConfig = NoContentConfig.createDefaultConfig(context),
        )
        // Assigns this resource id to the list's recycler view.
        contentListViewDelegate.setGridViewId(R.id.raidable_channels_recycler)
        contentListViewDelegate.removeFromParentAndAddTo(rootView)
        return contentListViewDelegate
    }
}
