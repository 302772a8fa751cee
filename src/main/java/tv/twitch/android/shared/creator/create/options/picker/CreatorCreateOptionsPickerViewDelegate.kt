/*
 * Binds the picker layout to the presenter. Clicks on six option views become ViewEvent objects
 * pushed to subscribers, which is the only way user input leaves this class. Going the other way,
 * render applies the presenter's State flags to the visibility of four optional rows. render never
 * touches the game and IRL stream rows, so their visibility comes from the layout alone.
 */
package tv.twitch.android.shared.creator.create.options.picker

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.create.options.picker.databinding.CreatorCreateOptionsPickerLayoutBinding

class CreatorCreateOptionsPickerViewDelegate(private val binding: CreatorCreateOptionsPickerLayoutBinding) :
    RxViewDelegate<CreatorCreateOptionsPickerPresenter.State, CreatorCreateOptionsPickerViewDelegate.ViewEvent>(binding.root) {

    /**
     * Listeners are attached once, at construction. Each click pushes the same singleton event
     * object, so subscribers can tell taps apart only by event type.
     */
    init {
        with(binding) {
            optionStreamGames.setOnClickListener { pushEvent(ViewEvent.StreamGamesOptionSelected) }
            optionStreamIrl.setOnClickListener { pushEvent(ViewEvent.StreamIrlOptionSelected) }
            optionStory.setOnClickListener { pushEvent(ViewEvent.StoryOptionSelected) }
            optionStreamManager.setOnClickListener { pushEvent(ViewEvent.StreamManagerOptionSelected) }
            optionEnterCreatorDashboard.setOnClickListener { pushEvent(ViewEvent.ShowCreatorDashboardOptionSelected) }
            optionExitCreatorDashboard.setOnClickListener { pushEvent(ViewEvent.ExitCreatorDashboardOptionSelected) }
        }
    }

    /**
     * The event type is sealed, so a `when` over ViewEvent in the presenter can be exhaustive. A
     * new option needs a new object here plus a listener in init.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object StoryOptionSelected : ViewEvent()
        object StreamGamesOptionSelected : ViewEvent()
        object StreamIrlOptionSelected : ViewEvent()
        object StreamManagerOptionSelected : ViewEvent()
        object ShowCreatorDashboardOptionSelected : ViewEvent()
        object ExitCreatorDashboardOptionSelected : ViewEvent()
    }

    /**
     * Each flag shows or hides an option together with its separator. Hiding a row therefore never
     * leaves an orphaned divider behind.
     */
    override fun render(state: CreatorCreateOptionsPickerPresenter.State) {
        maybeShowOptionStory(state.showOptionStory)
        maybeShowOptionStreamManager(state.showOptionStreamManager)
        maybeShowOptionEnterCreatorDashboard(state.showOptionEnterCreatorDashboard)
        maybeShowOptionExitCreatorDashboard(state.showOptionExitCreatorDashboard)
    }

    /**
     * Each helper applies the same flag to the separator and the option view. If a row is added,
     * its separator must be toggled with it.
     */
    private fun maybeShowOptionStory(shouldShow: Boolean) {
        binding.optionSeparatorStory.visibilityForBoolean(shouldShow)
        binding.optionStory.visibilityForBoolean(shouldShow)
    }

    private fun maybeShowOptionStreamManager(shouldShow: Boolean) {
        binding.optionSeparatorStreamManager.visibilityForBoolean(shouldShow)
        binding.optionStreamManager.visibilityForBoolean(shouldShow)
    }

    private fun maybeShowOptionEnterCreatorDashboard(shouldShow: Boolean) {
        binding.optionSeparatorEnterCreatorDashboard.visibilityForBoolean(shouldShow)
        binding.optionEnterCreatorDashboard.visibilityForBoolean(shouldShow)
    }

    private fun maybeShowOptionExitCreatorDashboard(shouldShow: Boolean) {
        binding.optionSeparatorExitCreatorDashboard.visibilityForBoolean(shouldShow)
        binding.optionExitCreatorDashboard.visibilityForBoolean(shouldShow)
    }
}
