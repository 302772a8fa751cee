/*
 * Drives a bottom sheet that lists stream summary definitions. Construction registers the view
 * factory and wires two streams: a done click hides the sheet, and each arriving view delegate is
 * given the binder's adapter. registerBottomSheet connects the sheet and adds or removes its
 * content view from the extra view container as the presenter turns active or inactive. show
 * refreshes the rows, inflates the view and logs an impression, and hide detaches it.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions

import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.analytics.stream.summary.tracker.CreatorAnalyticsStreamSummaryTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class SummaryDefinitionsPresenter @Inject constructor(
    private val adapterBinder: SummaryDefinitionsAdapterBinder,
    private val extraViewContainer: ExtraViewContainer,
    private val viewDelegateFactory: SummaryDefinitionsViewDelegateFactory,
    private val tracker: CreatorAnalyticsStreamSummaryTracker
) : RxPresenter<SummaryDefinitionsPresenter.State, SummaryDefinitionsViewDelegate>() {

    init {
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()

        // Bind view delegate events
        directSubscribe(viewEventObserver()) { _: SummaryDefinitionsViewDelegate.DoneClicked ->
            hide()
        }
        // Handing the adapter to every new delegate lets a re-inflated view show the same rows;
        // ifPresent skips the empty emission.
        directSubscribe(viewObserver()) { viewDelegate ->
            viewDelegate.ifPresent { it.setAdapter(adapterBinder) }
        }
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        directSubscribe(onActiveObserver()) { active ->
            if (active) {
                extraViewContainer.addExtraView(bottomSheetViewDelegate.contentView)
            } else {
                extraViewContainer.removeExtraView(bottomSheetViewDelegate.contentView)
            }
        }
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate, true)
    }

    fun show() {
        // Rows are rebuilt before inflating, so each opening reflects the account's current
        // paid-creator flag.
        adapterBinder.bindDefinitions()
        viewDelegateFactory.inflate()
        tracker.trackInsightsPanelImpression("summary_definitions", "data_displayed")
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * State carries no data and render does nothing with it, so it exists only to fill the
     * presenter and view type parameters.
     */
    object State : PresenterState, ViewDelegateState
}
