/*
 * Runs a panel where the user picks a clip: it hosts a clips pager, keeps a sort popup in line
 * with the visible page, and hands the chosen clip back as a fragment result. On attach it shows
 * the pager in the view's container. Until the view detaches, it re-attaches the matching sort
 * menu on each page change and tracks page changes and user sort picks. Clip events from the
 * shared list provider become a Bundle under RESULT_KEY, after which the dismiss listener closes
 * the panel. Selection handling starts only after observeClipSelections is called, and closing
 * does nothing until addDismissListener has set a listener.
 */
package tv.twitch.android.shared.clip.chooser.panel

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.clips.ClipAndAsset
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.clip.chooser.panel.tracking.CreatorBriefsClipChooserPanelTracker
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuPresenter
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuViewDelegate
import tv.twitch.android.shared.creator.clips.pager.CreatorClipsPagerPresenter
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.ToastUtil

/**
 * Each of the two pages has its own sort repository and popup presenter, and the two are paired by
 * the when in attachSortMenuForPage.
 */
abstract class ClipChooserPanelPresenter(
    private val fragmentActivity: FragmentActivity,
    private val clipsPagerPresenter: CreatorClipsPagerPresenter,
    private val currentPageProvider: DataProvider<CreatorClipsPage>,
    internal val sharedClipsListEventProvider: DataProvider<ClipsListEvent>,
    internal val tracker: CreatorBriefsClipChooserPanelTracker,
    private val toastUtil: ToastUtil,
    private val clipsCuratedByUserClipsSortRepository: StateObserverRepository<ClipsSort>,
    private val clipsOfChannelClipsSortRepository: StateObserverRepository<ClipsSort>,
    private val clipsCuratedByUserSortPopupMenuPresenter: CreatorClipsSortPopupMenuPresenter,
    private val clipsOfChannelClipsSortPopupMenuPresenter: CreatorClipsSortPopupMenuPresenter
) : RxPresenter<PresenterState, ClipChooserPanelViewDelegate>() {
    /**
     * Holds one listener, and a later addDismissListener call replaces the earlier one. While it
     * is null, dismiss clicks and eligible selections set nothing off.
     */
    private var dismissListener: (() -> Unit)? = null

    init {
        // Subscribed once at construction, with no DisposeOn argument, unlike the subscriptions
        // made in attach.
        observeViewEvents()
    }

    override fun attach(viewDelegate: ClipChooserPanelViewDelegate) {
        super.attach(viewDelegate)
        attachPagerPresenter(viewDelegate.clipsPagerContainer)
        // These subscriptions end on VIEW_DETACHED, so each attach sets up a fresh set without
        // leaving duplicates behind.
        observePageChanges(viewDelegate.sortButton)
        observeSortSelections()
    }

    private fun attachPagerPresenter(container: ViewDelegateContainer) {
        clipsPagerPresenter.setViewDelegateContainer(container)
        clipsPagerPresenter.show()
    }

    private fun observePageChanges(sortButton: View) {
        directSubscribe(currentPageProvider.dataObserver(), DisposeOn.VIEW_DETACHED) { page ->
            tracker.trackPageChanged(page)
            // Each page change attaches a new popup view delegate to the same sort button, so the
            // button always opens the menu for the visible page.
            attachSortMenuForPage(page, sortButton)
        }
    }

    private fun attachSortMenuForPage(page: CreatorClipsPage, view: View) {
        // The when is exhaustive over both pages, so adding a page needs a new branch here.
        val presenter = when (page) {
            CreatorClipsPage.ClipsOfUserChannel -> clipsOfChannelClipsSortPopupMenuPresenter
            CreatorClipsPage.ClipsCuratedByUser -> clipsCuratedByUserSortPopupMenuPresenter
        }
        presenter.attach(CreatorClipsSortPopupMenuViewDelegate(fragmentActivity, view))
    }

    private fun observeSortSelections() {
        // Skip the current value so only sorts picked by the user are tracked
        directSubscribe(
            Flowable.merge(
                clipsCuratedByUserClipsSortRepository.dataObserver().skip(1),
                clipsOfChannelClipsSortRepository.dataObserver().skip(1)
            ),
            DisposeOn.VIEW_DETACHED
        ) { clipsSort -> tracker.trackSortSelected(clipsSort) }
    }

    private fun observeViewEvents() {
        directSubscribe(
            viewEventObserver().ofType(ClipChooserPanelViewDelegate.ViewEvent.DismissClicked::class.java)
        ) {
            dismissListener?.invoke()
        }
    }

    /**
     * Neither init nor attach calls this, so the owner must call it for clip clicks to have any
     * effect.
     */
    internal fun observeClipSelections() {
        observeClipSelected()
        observeEditedClipSelected()
    }

    open fun observeClipSelected() {
        directSubscribe(
            sharedClipsListEventProvider
                .dataObserver()
                .ofType(ClipsListEvent.ClipClicked::class.java)
                .mainThread(),
        ) {
            // A plain click uses the clip's default asset, while an edited-clip click carries its
            // own asset.
            handleSelectedClip(it.clipModel, it.clipModel.defaultAsset, isEligibleForPromotedShare = true)
        }
    }

    open fun observeEditedClipSelected() {
        directSubscribe(
            sharedClipsListEventProvider
                .dataObserver()
                .ofType(ClipsListEvent.EditedClipClicked::class.java)
                .mainThread(),
        ) {
            // Eligibility is hardcoded true in both subscriptions, so the error branch in
            // handleSelectedClip is reached only through overrides or other callers.
            handleSelectedClip(it.clipModel, it.asset, isEligibleForPromotedShare = true)
        }
    }

    private fun setSelectedClipFragmentResult(
        clipModel: ClipModel,
        asset: ClipAsset
    ) {
        // The Bundle holds one ClipAndAsset under SELECTED_CLIP_KEY. A listener registered for
        // RESULT_KEY on this activity's supportFragmentManager receives it.
        val fragmentResultBundle = Bundle().apply {
            putParcelable(SELECTED_CLIP_KEY, ClipAndAsset(clipModel, asset))
        }
        fragmentActivity.supportFragmentManager.setFragmentResult(RESULT_KEY, fragmentResultBundle)
    }

    internal fun handleSelectedClip(
        selectedClip: ClipModel,
        clipAsset: ClipAsset,
        isEligibleForPromotedShare: Boolean
    ) {
        if (isEligibleForPromotedShare) {
            // The result is set before dismissing, so it is already in place when the panel
            // closes.
            setSelectedClipFragmentResult(selectedClip, clipAsset)
            dismissListener?.invoke()
        } else {
            // An ineligible clip leaves the panel open, shows a long toast and tracks an error.
            toastUtil.showLongToast(StringsR.string.creator_briefs_clip_share_not_elligible)
            tracker.trackClipSelectionError()
        }
    }

    internal fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    companion object {
        /**
         * Receivers of the result depend on these keys, so changing them breaks those receivers.
         */
        internal const val RESULT_KEY = "ClipChooserPanelFragmentResultKey"
        internal const val SELECTED_CLIP_KEY = "ClipChooserPanelSelectedClipKey"
    }
}
