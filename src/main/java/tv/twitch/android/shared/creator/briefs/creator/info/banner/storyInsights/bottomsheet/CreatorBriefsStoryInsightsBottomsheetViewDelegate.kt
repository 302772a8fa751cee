/*
 * Renders the insights bottom sheet as two containers from the binding and toggles which one is
 * visible for each presenter state. Each container is also exposed as a ViewDelegateContainer so
 * the presenter's sub-presenters can place their views inside it. The bottom sheet behaviour
 * delegate is injected alongside the binding so the presenter can register it and add its content
 * view to the screen.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet

import androidx.core.view.isVisible
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class CreatorBriefsStoryInsightsBottomsheetViewDelegate @Inject constructor(
    private val binding: StoryInsightsBottomsheetBinding,
    internal val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxViewDelegate<CreatorBriefsStoryInsightsBottomsheetPresenter.State, ViewDelegateEvent>(binding.root) {
    /**
     * Wraps the binding's views as containers; the presenter hands these to the aggregate and
     * breakdown sub-presenters in attach().
     */
    internal val aggregateContainer: ViewDelegateContainer = binding.aggregateContainer.toContainer()
    internal val breakdownContainer: ViewDelegateContainer = binding.breakdownContainer.toContainer()

    /**
     * Exactly one container is visible per state, and the hidden one stays in the layout with its
     * sub-presenter's view, so switching back needs no re-inflation.
     */
    override fun render(state: CreatorBriefsStoryInsightsBottomsheetPresenter.State) {
        when (state) {
            CreatorBriefsStoryInsightsBottomsheetPresenter.State.Aggregate -> {
                binding.aggregateContainer.isVisible = true
                binding.breakdownContainer.isVisible = false
            }
            CreatorBriefsStoryInsightsBottomsheetPresenter.State.Breakdown -> {
                binding.aggregateContainer.isVisible = false
                binding.breakdownContainer.isVisible = true
            }
        }
    }
}
