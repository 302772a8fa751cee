/*
 * Binds the viewer options menu layout to its presenter. Clicking the report row sends a
 * ReportClicked event, and render copies the State's report text onto that row. The bottom sheet
 * delegate is exposed internally so the presenter can register it when it attaches.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.viewer

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetTableRow
import tv.twitch.android.shared.creator.briefs.player.options.menu.databinding.CreatorBriefsViewerPlayerOptionsMenuBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class CreatorBriefsViewerPlayerOptionsMenuViewDelegate(
    binding: CreatorBriefsViewerPlayerOptionsMenuBinding,
    internal val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxViewDelegate<CreatorBriefsViewerPlayerOptionsMenuPresenter.State, CreatorBriefsViewerPlayerOptionsMenuViewDelegate.ViewEvent>(binding.root) {

    /**
     * The only row this delegate binds, and the one that render updates.
     */
    private val reportOption: ActionSheetTableRow = binding.optionReportUser

    sealed class ViewEvent : ViewDelegateEvent {
        /**
         * Carries no data; the presenter gets the report details from its latest State.
         */
        object ReportClicked : ViewEvent()
    }

    init {
        // Registered once at construction, so every tap pushes an event whether or not a State has
        // been rendered yet.
        reportOption.setOnClickListener { pushEvent(ViewEvent.ReportClicked) }
    }

    override fun render(state: CreatorBriefsViewerPlayerOptionsMenuPresenter.State) {
        // Only the text is set; the report model in the State is not used by the view.
        reportOption.text = state.reportOptionText
    }
}
