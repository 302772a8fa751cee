/*
 * Keeps one State for the highlights area and renders it to the view on each change, while the
 * adapter binder holds the highlight models and their pages. Every update from a highlight's
 * presenter enters through pushEvent, which applies it to the binder and the state and then
 * re-emits it to highlightUpdateObserver subscribers. Only update() replaces the state: it pushes
 * the whole State to the view and pushes displayState to a second observer only when it changes,
 * and the visibility flows are built on that second observer. Work that needs the view, such as
 * changing pages or moving an expanded view into its container, waits for the first view that
 * viewObserver emits.
 */
package tv.twitch.android.shared.community.highlights

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

/**
 * Shows the chat's community highlights (polls, predictions, raids...) as pages over chat, the
 * newest first, and carries out the updates that the highlights' presenters push: add, expand,
 * collapse, remove, and the compact toggle. One per chat: it is also the highlights' updater.
 */
@FragmentScope
class CommunityHighlightPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: CommunityHighlightAdapterBinder,
    private val tracker: CommunityHighlightTracker
) : RxPresenter<CommunityHighlightPresenter.State, CommunityHighlightViewDelegate>(), CommunityHighlightUpdater {

    /**
     * displayState is Hidden, Default, Compact or Expanded. expandedOverlay is set only for
     * highlights expanded with Overlay placement, and the view hides the pager while it is set.
     */
    data class State(
        val displayState: CommunityHighlightState,
        val highlightCount: Int,
        val activeHighlightId: String?,
        val expandedOverlay: CommunityHighlightExpandedViewModel?,
        val pill: CommunityHighlightPillViewModel?
    ) : PresenterState, ViewDelegateState

    /**
     * Carries each update again after pushEvent has applied it, so subscribers that read the state
     * see it already changed.
     */
    private val updates = EventDispatcher<CommunityHighlightUpdate>()
    /**
     * Fed by update() only when displayState differs, plus the initial Hidden, so its subscribers
     * get one push per real change.
     */
    private val highlightStates = StateObserver<CommunityHighlightState>()
    private var state = State(CommunityHighlightState.Hidden, 0, null, null, null)
    /**
     * Kept outside State because the view never renders it. It may be null; a pill click then
     * changes no page but still hides the pill.
     */
    private var pillHighlightId: String? = null

    /**
     * Both observers get the initial Hidden state here, before any highlight arrives. Each
     * container emitted gets a new view delegate, whose content view is added to the container
     * before attach.
     */
    init {
        renderViewOnStateChange()
        highlightStates.pushState(state.displayState)
        pushState(state)
        directSubscribe(viewDelegateContainerObserver()) { container ->
            attach(CommunityHighlightViewDelegate(activity).also { container.viewGroup.addView(it.contentView) })
        }
    }

    override fun attach(viewDelegate: CommunityHighlightViewDelegate) {
        // The adapter is given to the view before super.attach, so the pager already has the
        // highlight pages when the view starts rendering state.
        viewDelegate.setAdapter(adapterBinder.adapterWrapper.adapter)
        super.attach(viewDelegate)
        // A highlight expanded over chat before this view existed is moved into the new view's
        // container, so a re-created view still shows it.
        state.expandedOverlay?.expandedViewDelegate?.removeFromParentAndAddToContainer(viewDelegate.expandedContainer)
        // Disposed when the view detaches, so each attach subscribes once and an old view's events
        // stop.
        viewDelegate.eventObserver().directSubscribe(tv.twitch.android.core.mvp.rxutil.DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CommunityHighlightViewDelegate.Event.HighlightSelected ->
                    update(state.copy(activeHighlightId = adapterBinder.getHighlightByPosition(event.position)?.highlightId))
                // The pill's highlight is paged to first, and then the pill is cleared from the
                // state whether or not an id was kept.
                CommunityHighlightViewDelegate.Event.PillClicked -> {
                    pillHighlightId?.let { id -> showHighlight(id) }
                    update(state.copy(pill = null))
                }
            }
        }
    }

    override fun pushEvent(update: CommunityHighlightUpdate) {
        when (update) {
            is CommunityHighlightUpdate.AddCommunityHighlight -> addHighlight(update.model)
            is CommunityHighlightUpdate.AddCommunityPill -> {
                pillHighlightId = update.highlightId
                // Falls back from the highlight with this id, to the highlight of this event type,
                // to the default pill. For example, an id that is not in the adapter, with a poll
                // of that type present, shows the poll's pill.
                val pill = update.highlightId?.let { adapterBinder.getHighlightById(it)?.pillViewModel }
                    ?: adapterBinder.getHighlightByType(update.eventType)?.pillViewModel
                    ?: CommunityHighlightPillViewModel.Default
                update(state.copy(pill = pill))
            }
            is CommunityHighlightUpdate.ExpandHighlight -> expand(
                update.highlightId,
                CommunityHighlightView.HighlightViewDelegate(update.expandedViewDelegate),
                update.expandedPlacement,
                update.expandedContainerHeight
            )
            is CommunityHighlightUpdate.ExpandHighlightByProvider -> expand(
                update.highlightId,
                CommunityHighlightView.HighlightViewDelegateProvider(update.expandedViewProvider),
                update.expandedPlacement,
                update.expandedContainerHeight
            )
            is CommunityHighlightUpdate.CollapseHighlight -> collapse(update.eventType)
            is CommunityHighlightUpdate.RemoveCommunityHighlight -> remove(update.eventType, update.highlightId)
            // Only Default and Compact swap. Hidden or Expanded stays as it is, so the toggle does
            // nothing while a highlight is expanded.
            CommunityHighlightUpdate.ToggleCompact -> update(
                state.copy(
                    displayState = when (state.displayState) {
                        CommunityHighlightState.Default -> CommunityHighlightState.Compact
                        CommunityHighlightState.Compact -> CommunityHighlightState.Default
                        else -> state.displayState
                    }
                )
            )
        }
        // Sent for every update kind, including ones that found no matching highlight and changed
        // nothing.
        updates.pushEvent(update)
    }

    private fun addHighlight(model: CommunityHighlightViewModel) {
        // A model whose id is already in the adapter replaces its page in place and sends no
        // impression event.
        if (adapterBinder.adapterContains(model.highlightId)) {
            adapterBinder.updateHighlight(model)
        } else {
            // A type that allows one instance replaces the highlight of that type.
            if (!model.eventType.allowMultipleInstances) {
                val replaced = adapterBinder.getHighlightByType(model.eventType)
                // The replaced highlight's views are detached only when the binder reports that it
                // removed something and a highlight of that type was found.
                if (adapterBinder.removeHighlight(model.eventType, null) && replaced != null) {
                    replaced.bannerViewDelegate?.maybeDetachHighlight()
                    (replaced as? CommunityHighlightExpandedViewModel)?.expandedViewDelegate?.maybeDetachHighlight()
                    // If the replaced highlight was expanded over chat, the overlay is dropped and
                    // the area returns to Default.
                    if (state.expandedOverlay?.highlightId == replaced.highlightId) {
                        update(state.copy(displayState = CommunityHighlightState.Default, expandedOverlay = null))
                    }
                }
            }
            adapterBinder.addHighlight(model)
            // The count sent is the size after the add; for example, the third highlight reports
            // 3.
            tracker.sendImpressionEvent(model.eventType, adapterBinder.size())
        }
        // Hidden becomes Default on the first highlight, and other states are kept. The new or
        // updated highlight becomes the active one in both cases.
        update(
            state.copy(
                displayState = if (state.displayState == CommunityHighlightState.Hidden) CommunityHighlightState.Default else state.displayState,
                highlightCount = adapterBinder.size(),
                activeHighlightId = model.highlightId
            )
        )
        showHighlight(model.highlightId)
    }

    private fun expand(
        highlightId: String,
        expandedView: CommunityHighlightView,
        placement: CommunityHighlightExpandedPlacement,
        height: CommunityHighlightExpandedContainerHeight
    ) {
        // An id the adapter doesn't hold is ignored, with no state change.
        val model = adapterBinder.getHighlightById(highlightId) ?: return
        // Unwraps a model that is already expanded, so expanding it again wraps the base model
        // once rather than nesting one wrapper in another.
        val baseModel = (model as? CommunityHighlightExpandedViewModel)?.viewModel ?: model
        val expanded = CommunityHighlightExpandedViewModel(baseModel, expandedView, placement, height)
        adapterBinder.updateHighlight(expanded)
        // Below placement leaves the expanded view in the adapter's page and keeps expandedOverlay
        // null, so the pager stays visible. Only Overlay moves the view into expandedContainer.
        val overlay = expanded.takeIf { placement == CommunityHighlightExpandedPlacement.Overlay }
        viewObserver().firstElement().directSubscribe { view ->
            view.get()?.let { overlay?.expandedViewDelegate?.removeFromParentAndAddToContainer(it.expandedContainer) }
        }
        // The state becomes Expanded for both placements.
        update(state.copy(displayState = CommunityHighlightState.Expanded, activeHighlightId = highlightId, expandedOverlay = overlay))
    }

    private fun collapse(eventType: CommunityHighlightType) {
        // A type whose highlight is not expanded, or not present, is ignored.
        val expanded = adapterBinder.getHighlightByType(eventType) as? CommunityHighlightExpandedViewModel ?: return
        expanded.expandedViewDelegate.maybeDetachHighlight()
        // Puts the unwrapped model back, so the page shows its banner again.
        adapterBinder.updateHighlight(expanded.viewModel)
        // The overlay is cleared even when the collapsed highlight was placed Below.
        update(state.copy(displayState = CommunityHighlightState.Default, expandedOverlay = null))
    }

    private fun remove(eventType: CommunityHighlightType, highlightId: String?) {
        // The model is looked up before removal, so its views can still be detached once the
        // binder has dropped it.
        val removed = (highlightId?.let { adapterBinder.getHighlightById(it) } ?: adapterBinder.getHighlightByType(eventType))
        // When nothing is removed, no views are detached, no dismiss event is sent and the state
        // is left as it was.
        if (!adapterBinder.removeHighlight(eventType, highlightId)) return
        removed?.bannerViewDelegate?.maybeDetachHighlight()
        (removed as? CommunityHighlightExpandedViewModel)?.expandedViewDelegate?.maybeDetachHighlight()
        tracker.sendDismissEvent(eventType, adapterBinder.size())
        // Compared with the removed highlight's id, so that removing another highlight keeps the
        // current overlay.
        val wasOverlay = state.expandedOverlay?.highlightId == removed?.highlightId
        update(
            state.copy(
                displayState = when {
                    // An empty adapter hides the area even if the removed highlight was expanded.
                    // Otherwise the first page becomes the active highlight.
                    adapterBinder.isEmpty() -> CommunityHighlightState.Hidden
                    wasOverlay -> CommunityHighlightState.Default
                    else -> state.displayState
                },
                highlightCount = adapterBinder.size(),
                activeHighlightId = adapterBinder.getHighlightByPosition(0)?.highlightId,
                expandedOverlay = if (wasOverlay) null else state.expandedOverlay
            )
        )
    }

    private fun showHighlight(highlightId: String) {
        // Every position whose id matches schedules a page change on the next view.
        for (position in 0 until adapterBinder.size()) {
            if (adapterBinder.getHighlightByPosition(position)?.highlightId == highlightId) {
                viewObserver().firstElement().directSubscribe { it.get()?.showPage(position) }
            }
        }
    }

    private fun update(newState: State) {
        // Compared before state is replaced; after the assignment both values would be equal.
        val displayChanged = newState.displayState != state.displayState
        state = newState
        pushState(newState)
        if (displayChanged) {
            highlightStates.pushState(newState.displayState)
        }
    }

    override fun highlightUpdateObserver(): Flowable<CommunityHighlightUpdate> = updates.eventObserver()

    override fun highlightStateObserver(): Flowable<CommunityHighlightState> = highlightStates.stateObserver()

    /**
     * Built on the display state, so Default to Compact emits nothing and only changes to or from
     * Hidden reach subscribers.
     */
    override fun highlightVisibilityObservable(): Flowable<Boolean> =
        highlightStates.stateObserver().map { it != CommunityHighlightState.Hidden }.distinctUntilChanged()

    /**
     * Built on the full state stream: true only while the area is not Hidden and this id is the
     * active one.
     */
    override fun highlightVisibleObserver(highlightId: String): Flowable<Boolean> =
        stateObserver().map { it.displayState != CommunityHighlightState.Hidden && it.activeHighlightId == highlightId }
            .distinctUntilChanged()

    /**
     * Reads the current state at once, with no subscription.
     */
    override fun isActiveHighlight(highlightId: String): Boolean = state.activeHighlightId == highlightId
}
