/*
 * Drives the clips management screen. It shows the shared clips list inside its view, opens the
 * clip manager for tapped clips and tracks sort changes. Clip manager requests arrive as fragment
 * results on the activity and are re-emitted through the event dispatcher. Delete requests among
 * them are tracked, removed from the list, sent to the API and answered with a toast. The result
 * listener is set in attach and cleared in onViewDetached.
 */
package tv.twitch.android.feature.creator.content.clips

import android.os.Build
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.content.InternalCreatorContentRouter
import tv.twitch.android.feature.creator.content.tracking.CreatorClipsListTracker
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.clip.manager.pub.ClipManagerApi
import tv.twitch.android.shared.clip.manager.pub.ClipManagerRequest
import tv.twitch.android.shared.clip.manager.pub.DeletedClipModel
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListPresenter
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.ToastUtil

class CreatorContentClipsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val clipsListEventProvider: DataProvider<ClipsListEvent>,
    private val clipsListPresenter: CreatorClipsListPresenter,
    private val clipManagerApi: ClipManagerApi,
    private val clipsSortProvider: DataProvider<ClipsSort>,
    private val creatorContentRouter: InternalCreatorContentRouter,
    private val tracker: CreatorClipsListTracker,
    private val toastUtil: ToastUtil,
    private val viewFactory: CreatorContentClipsViewDelegateFactory,
    private val eventDispatcher: EventDispatcher<ClipManagerRequest>
) : RxPresenter<PresenterState, CreatorContentClipsViewDelegate>() {

    /**
     * These subscriptions are set up once at construction, not on each attach; registering the
     * factory is what lets show() and hide() inflate and detach the view.
     */
    init {
        registerWithContainer(viewFactory)
        registerSubPresenterForLifecycleEvents(clipsListPresenter)
        observeClipClickEvents()
        observeEditedClipClickEvents()
        observeClipsSortMenuEvents()
        observeDeleteClipRequested()
    }

    override fun onActive() {
        super.onActive()
        tracker.trackClipsListPageView()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        clipsListPresenter.hide()
        viewFactory.detach()
    }

    /**
     * Runs on every attach: the list presenter gets the new view's container, and the result
     * listener is set again, replacing any earlier listener under the same key.
     */
    override fun attach(viewDelegate: CreatorContentClipsViewDelegate) {
        super.attach(viewDelegate)
        clipsListPresenter.setViewDelegateContainer(viewDelegate.clipsListContainer)
        clipsListPresenter.show()
        setClipManagerRequestHandler()
    }

    /**
     * The listener is cleared before hiding so no request is pushed for a detached view; hide()
     * then hides the list and detaches the factory's view.
     */
    override fun onViewDetached() {
        activity.supportFragmentManager.clearFragmentResultListener("ClipManagerRequestKey")
        hide()
        super.onViewDetached()
    }

    private fun observeClipClickEvents() {
        directSubscribe(clipsListEventProvider.dataObserver().ofType(ClipsListEvent.ClipClicked::class.java)) { event ->
            openClip(event.clipModel, event.clipModel.defaultAsset)
        }
    }

    private fun observeEditedClipClickEvents() {
        directSubscribe(clipsListEventProvider.dataObserver().ofType(ClipsListEvent.EditedClipClicked::class.java)) { event ->
            openClip(event.clipModel, event.asset)
        }
    }

    private fun observeClipsSortMenuEvents() {
        directSubscribe(clipsSortProvider.dataObserver()) { sort ->
            tracker.trackSort(sort)
        }
    }

    private fun openClip(clipModel: ClipModel, asset: ClipAsset?) {
        creatorContentRouter.openClipManager(clipModel, asset)
    }

    /**
     * A delete request removes the clip from the list before the API call returns. flatMapSingle
     * keeps every pending delete running when a newer request arrives, so each result is
     * tracked and toasted.
     */
    private fun observeDeleteClipRequested() {
        directSubscribe(eventDispatcher.eventObserver()
            .ofType(ClipManagerRequest.DeleteClip::class.java)
            .doOnNext { tracker.trackDeleteClipRequest(it.slugId) }
            .doOnNext { clipsListPresenter.removeClipFromList(it.slugId) }
            .flatMapSingle { deleteClip(it.slugId) }
        ) {
            handleDeleteResult(it)
        }
    }

    /**
     * Any API error becomes an empty Optional, so a failed delete reaches handleDeleteResult as a
     * failure instead of ending the flatMapSingle stream and stopping later deletes.
     */
    private fun deleteClip(clipSlug: String): Single<Optional<DeletedClipModel>> {
        return clipManagerApi
            .deleteClip(clipSlug)
            .onErrorReturn {
                Optional.empty()
            }
            .async()
    }

    /**
     * A present value means the API returned the deleted clip, whose slug is tracked; empty covers
     * both an API error and an empty API result.
     */
    private fun handleDeleteResult(deleteClipResult: Optional<DeletedClipModel>) {
        deleteClipResult.ifPresentOrElse(
            { deletedClipModel -> handleDeleteSuccess(deletedClipModel.slug) },
            ::handleDeleteError
        )
    }

    private fun handleDeleteSuccess(deletedClipSlug: String) {
        tracker.trackDeleteClipSuccess(deletedClipSlug)
        toastUtil.showToast(R.string.clip_delete_success)
    }

    internal fun handleDeleteError() {
        tracker.trackDeleteClipFailure()
        toastUtil.showToast(R.string.clip_delete_error)
    }

    /**
     * Bundles posted under this key are decoded and pushed to the event dispatcher that
     * observeDeleteClipRequested listens to. Using the activity as owner limits delivery to when
     * it is at least started.
     */
    private fun setClipManagerRequestHandler() {
        activity.supportFragmentManager.setFragmentResultListener(
            "ClipManagerRequestKey",
            activity,
        ) { _, bundle ->
            getClipManagerRequest(bundle)?.let { eventDispatcher.pushEvent(it) }
        }
    }

    /**
     * From API 33 the class-typed overload is used, since the untyped one is deprecated there;
     * either returns null when the key is missing, and the caller then pushes nothing.
     */
    private fun getClipManagerRequest(bundle: Bundle): ClipManagerRequest? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable("clipManagerRequest", ClipManagerRequest::class.java)
    } else {
        @Suppress("DEPRECATION") bundle.getParcelable("clipManagerRequest")
    }
}
