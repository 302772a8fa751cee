/*
 * Hosts a collection's video list. The injected presenter is registered for lifecycle events when
 * the fragment is created. When the view is built, the presenter gets a bare FrameLayout as its
 * container and is shown. On each resume, the page title is set from the collection.
 */
package tv.twitch.android.feature.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.models.CollectionModel

class CollectionItemsListFragment : TwitchDaggerFragment() {
    @Inject
    @field:Named
    lateinit var mCollectionModel: CollectionModel

    @Inject
    lateinit var mPresenter: CollectionItemsListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(mPresenter)
    }

    override fun onResume() {
        super.onResume()

        // A null title leaves the current page title unchanged.
        mCollectionModel.title?.let {
            setPageTitle(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = FrameLayout(requireActivity())

        mPresenter.setViewDelegateContainer(rootView.toContainer())
        mPresenter.show()

        return rootView
    }

    companion object
}
