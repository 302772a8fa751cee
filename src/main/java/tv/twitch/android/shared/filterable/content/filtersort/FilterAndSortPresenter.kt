/*
 * Keeps a bottom-sheet filter screen in step with a tag selector and an optional sort-method
 * selector, and publishes the applied tag and sort selection as OnFiltersChangedEvent values.
 * Choices in the sheet stay pending until the action button calls apply(), which commits both
 * sub-presenters, pushes an event and hides the sheet. Collapsing the sheet reverts pending
 * choices, while a reset clears them and pushes again. attachViewDelegate must run before any
 * sheet interaction, since it stores the bottom-sheet delegate, wires every listener and
 * subscription, and pushes the starting state.
 */
package tv.twitch.android.shared.filterable.content.filtersort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.filterable.content.filtersort.sort.SortMethodContainerPresenter
import tv.twitch.android.shared.filterable.content.filtersort.sort.SortMethodContainerViewDelegate
import tv.twitch.android.shared.filterable.content.filtersort.sort.SortMethodSelection
import tv.twitch.android.shared.filterable.content.filtersort.tags.TagSelectorContainerPresenter
import tv.twitch.android.shared.filterable.content.pager.FilterableContentPageEvent
import tv.twitch.android.shared.filterable.content.pager.FilterableContentPageViewDelegate
import tv.twitch.android.shared.filterable.content.tracking.FilterableContentTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.Optional

/**
 * The sort presenter is nullable; every use goes through a null check, so a null sort presenter
 * simply leaves the sort part out.
 */
class FilterAndSortPresenter(
    val extraViewContainer: ExtraViewContainer,
    private val tagSelectorContainerPresenter: TagSelectorContainerPresenter,
    private val sortMethodContainerPresenter: SortMethodContainerPresenter?,
    private val filterableContentTracker: FilterableContentTracker,
    private val gameName: Optional<String>,
    private val filterableContentType: FilterableContentType,
    private val filtersChangedEventDispatcher: EventDispatcher<OnFiltersChangedEvent> =
        EventDispatcher()
) : BasePresenter(), BackPressListener {

    /**
     * Null until attachViewDelegate runs, so back presses, hide calls and listener removal do
     * nothing before then.
     */
    private var bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate? = null

    /**
     * sortMethodSelection is null whenever no sort presenter exists.
     */
    data class OnFiltersChangedEvent(
        val selectedTag: Tag?,
        val sortMethodSelection: SortMethodSelection?
    )

    /**
     * Subscribers only see values pushed after they subscribe through the dispatcher;
     * attachViewDelegate pushes once at its end so the page starts from the applied state.
     */
    val onFiltersChangedSubject: Flowable<OnFiltersChangedEvent> =
        filtersChangedEventDispatcher.eventObserver()

    init {
        /**
         * The tag presenter is registered as an internal object, but the sort presenter as a
         * sub-presenter, when present.
         */
        registerInternalObjectForLifecycleEvents(tagSelectorContainerPresenter)
        sortMethodContainerPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }
    }

    private val bottomSheetStateChangedListener =
        object : BottomSheetBehaviorViewDelegate.BottomSheetStateChangedListener {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the collapsed state reverts changes, so closing the sheet without applying
                // drops pending tag and sort choices without pushing an event.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    revertChanges()
                }
            }
        }

    override fun onBackPressed(): Boolean {
        // Returns false while no sheet delegate is attached, leaving the back press to other
        // handlers.
        return bottomSheetBehaviorViewDelegate?.handleBackPress() ?: false
    }

    override fun onViewDetached() {
        // Removing the listener here keeps a detached presenter from reverting changes when the
        // sheet later collapses.
        bottomSheetBehaviorViewDelegate?.removeBottomSheetStateChangedListener(
            bottomSheetStateChangedListener
        )
        super.onViewDetached()
    }

    fun attachViewDelegate(vd: FilterableContentPageViewDelegate) {
        vd.bottomSheetBehaviorViewDelegate.apply {
            // Auto-hide is disabled so the sheet closes only through apply, dismiss or its own
            // back handling.
            disableAutoHide()
            addBottomSheetStateChangedListener(bottomSheetStateChangedListener)
            bottomSheetBehaviorViewDelegate = this
        }

        tagSelectorContainerPresenter.attachViewDelegate(
            vd.filterAndSortViewDelegate.tagSelectorContainerViewDelegate
        )
        maybeAttachSortMethod(
            vd.filterAndSortViewDelegate.sortMethodContainerViewDelegate
        )

        // Any event from the filter view triggers a full reset, which also pushes the cleared
        // state.
        directSubscribe(vd.filterAndSortViewDelegate.eventObserver, DisposeOn.VIEW_DETACHED) {
            reset()
        }

        vd.filterAndSortViewDelegate.setBackNavigationListener {
            dismiss()
        }

        vd.filterAndSortViewDelegate.setActionButtonListener {
            apply()
        }
        vd.filterAndSortViewDelegate.setActionButtonText(R.string.apply_settings)
        // combineLatest emits only after both sources have emitted once; without a sort presenter,
        // just(false) lets tag changes alone decide. For example, sort false and tags true makes
        // the button visible.
        directSubscribe(
            Observable.combineLatest(
                sortMethodContainerPresenter?.sortFilterChangedObservable ?: Observable.just(false),
                tagSelectorContainerPresenter.tagsChangedObservable,
                BiFunction { t1: Boolean, t2: Boolean -> t1 || t2 }),
            DisposeOn.VIEW_DETACHED
        ) { hasPendingChanges ->
            vd.filterAndSortViewDelegate.setActionButtonVisibility(hasPendingChanges)
        }

        // Opening the sheet is tracked with the currently applied tag, not a pending one.
        directSubscribe(vd.getEventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is FilterableContentPageEvent.OnBottomSheetRequest -> {
                    filterableContentTracker.trackBrowseSortView(
                        listOfNotNull(tagSelectorContainerPresenter.appliedTag),
                        gameName.get()
                    )
                    vd.bottomSheetBehaviorViewDelegate.showFullScreen(vd.filterAndSortViewDelegate)
                }
                is FilterableContentPageEvent.EmptyContentClicked -> reset()
            }
        }

        // The sheet's content view joins the extra view container only while the presenter is
        // active, and leaves it when inactive.
        directSubscribe(onActiveObserver(), DisposeOn.VIEW_DETACHED) { active ->
            val view = vd.bottomSheetBehaviorViewDelegate.contentView
            if (active) {
                extraViewContainer.addExtraView(view)
            } else {
                extraViewContainer.removeExtraView(view)
            }
        }

        // Publishes the initial applied filters once the wiring is done.
        pushChanges()
    }

    /**
     * Shows the sort section only when a sort presenter exists; otherwise the view is hidden and
     * no delegate is attached.
     */
    private fun maybeAttachSortMethod(delegate: SortMethodContainerViewDelegate) {
        if (sortMethodContainerPresenter != null) {
            delegate.show()
            sortMethodContainerPresenter.attachViewDelegate(delegate)
        } else {
            delegate.hide()
        }
    }

    /**
     * The tag goes through the tag presenter before the push, so the event carries whatever
     * appliedTag reports afterward.
     */
    fun addTag(tag: Tag) {
        tagSelectorContainerPresenter.addTag(tag)
        pushChanges()
    }

    private fun apply() {
        // Both sub-presenters commit before pushChanges so the event and tracking read the applied
        // values.
        sortMethodContainerPresenter?.applyChanges()
        tagSelectorContainerPresenter.applyChanges()
        pushChanges()

        filterableContentTracker.trackBrowseSortFilterApply(
            sortMethodContainerPresenter?.activeSortSelection?.sortMethod,
            gameName.get(),
            listOfNotNull(tagSelectorContainerPresenter.appliedTag),
            filterableContentType
        )
        // Hiding after the push means the later collapse revert finds nothing pending to undo.
        bottomSheetBehaviorViewDelegate?.hide()
    }

    private fun dismiss() {
        bottomSheetBehaviorViewDelegate?.hide()
    }

    private fun pushChanges() {
        filtersChangedEventDispatcher.pushEvent(
            OnFiltersChangedEvent(
                tagSelectorContainerPresenter.appliedTag,
                sortMethodContainerPresenter?.activeSortSelection
            )
        )
    }

    /**
     * Reverts without pushing, since applied values do not change.
     */
    private fun revertChanges() {
        tagSelectorContainerPresenter.revertChanges()
        sortMethodContainerPresenter?.revertChanges()
    }

    private fun reset() {
        tagSelectorContainerPresenter.reset()
        sortMethodContainerPresenter?.reset()
        pushChanges()
    }

    /**
     * Builds presenters that share the injected container, screen name, game name and transition
     * helper.
     */
    class Factory @Inject constructor(
            private val extraViewContainer: ExtraViewContainer,
            private val tagSelectorContainerPresenterProvider: TagSelectorContainerPresenter.Factory,
            private val sortMethodContainerPresenterFactory: SortMethodContainerPresenter.Factory,
            private val filterableContentTracker: FilterableContentTracker.Factory,
            @param:Named("screenName") private val screenName: String,
            @param:Named private val gameName: Optional<String>,
            private val transitionHelper: TransitionHelper
    ) {
        fun createFilterAndSortPresenter(
            filterableContentSortMethods: List<FilterableContentSortMethod>,
            tagScope: TagScope,
            sortMethod: FilterableContentSortMethod?,
            secondaryMethod: FilterableContentSortMethod?,
            filterableContentType: FilterableContentType
        ) =
            FilterAndSortPresenter(
                extraViewContainer,
                tagSelectorContainerPresenterProvider.create(tagScope),
                if (!filterableContentSortMethods.isEmpty())
                    sortMethodContainerPresenterFactory.createSortMethodContainerPresenter(
                        filterableContentSortMethods,
                        transitionHelper,
                        sortMethod,
                        secondaryMethod
                    ) else null,
                filterableContentTracker.create(screenName),
                gameName,
                filterableContentType
            )
    }
}
