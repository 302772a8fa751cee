/*
 * Hosts a channel's collections list. The injected presenter is registered for lifecycle events on
 * attach. onCreateView builds a content list with a no-collections empty message, points it at the
 * channel recycler and hands it to the presenter before returning its view. mPresenter is lateinit
 * and is first read right after super.onAttach, so injection has to be finished by then.
 */
package tv.twitch.android.feature.collections.channel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.resources.R as CollectionsR

class CollectionsListForChannelFragment : TwitchDaggerFragment() {

    @Inject
    internal lateinit var mPresenter: CollectionsListForChannelPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val noContentConfig = NoContentConfig(
                title = getString(R.string.landing_generic_no_results),
                body = getString(R.string.channel_no_collections))
        val viewDelegate = ContentListViewDelegate.createCustom(inflater,
                container,
                noContentConfig = noContentConfig)
        viewDelegate.setGridViewId(CollectionsR.id.collection_list_for_channel_recycler)
        // The presenter sets the adapter and scroll listener on this delegate and keeps it to hide
        // progress and show errors.
        mPresenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it comes back when the user returns to this
        // fragment.
        setPageTitle(R.string.collections)
    }

    companion object
}
