/*
 * Drives a channel's collections list. On each activation it refetches from the start when the
 * fetcher's refresh policy asks for it, and it binds each page into the adapter. Scrolling
 * requests the next page. A flag records whether the first response has arrived, whether it
 * succeeded or failed, so the page view is tracked once per load and again only on later
 * activations that do not refresh. Tapping a collection is tracked and opens that collection's
 * items screen.
 */
package tv.twitch.android.feature.collections.channel

import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.CollectionsRouter
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.android.shared.ui.cards.collection.CollectionRecyclerItem
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.ToastUtil

class CollectionsListForChannelPresenter @Inject constructor(
        private val activity: FragmentActivity,
        private val channel: ChannelInfo,
        private val adapterBinder: CollectionsListAdapterBinder,
        private val collectionsFetcher: CollectionsListFetcher,
        private val tracker: CollectionsListTracker,
        private val toastUtil: ToastUtil,
        private val collectionsRouter: CollectionsRouter
) : BasePresenter() {

    private var viewDelegate: ContentListViewDelegate? = null
    private var finishedInitialCollectionsRequest = false

    fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setAdapter(adapterBinder.adapter)
        // Each scroll event subscribes to the next page after the fetcher's stored cursor.
        viewDelegate.setOnScrollListener { fetchCollections(collectionsFetcher.fetchMore(channel.id.toLong())).autoDispose() }
        this.viewDelegate = viewDelegate
    }

    override fun onActive() {
        super.onActive()
        val shouldRefresh = collectionsFetcher.shouldRefresh()
        // Finished and not refreshing means track now. Refreshing means the response will track.
        // Not finished and not refreshing means the pending response will track.
        if (finishedInitialCollectionsRequest && !shouldRefresh) { // Avoid double tracking (already tracked onResponse)
            tracker.trackViewEvents()
        }
        if (shouldRefresh) {
            clearContent()
            addDisposable(fetchCollections(collectionsFetcher.fetch(channel.id.toLong())))
        }
    }

    private fun clearContent(){
        // Clearing the flag makes the next response count as the initial one, so the page view is
        // tracked again.
        finishedInitialCollectionsRequest = false
        adapterBinder.clear()
    }

    private fun fetchCollections(singleResponse: Maybe<CollectionsQueryResponse>): Disposable {
        // An empty completion, such as a fetch skipped while a request is running, hits the empty
        // handler and leaves the flag, the progress view and the adapter unchanged.
        return singleResponse.subscribe({
            adapterBinder.bindCollections(it.collections, mCollectionListener)
            if (finishedInitialCollectionsRequest.not()){
                tracker.trackViewEvents()
            }
            finishedInitialCollectionsRequest = true
            viewDelegate?.hideProgress()
        }, {
            // A failure still finishes the initial request, so the page view is tracked even when
            // loading fails.
            if (finishedInitialCollectionsRequest.not()){
                tracker.trackViewEvents()
            }
            finishedInitialCollectionsRequest = true
            viewDelegate?.hideProgress()
            viewDelegate?.showError()
            toastUtil.showToast(R.string.network_error)
        }, {})
    }

    private val mCollectionListener = object : CollectionRecyclerItem.CollectionListener {
        override fun onCollectionClicked(collection: CollectionModel, position: Int) {
            tracker.trackCollectionTapped(position, collection.id)
            collectionsRouter.showCollections(activity, collection)
        }
    }

}
