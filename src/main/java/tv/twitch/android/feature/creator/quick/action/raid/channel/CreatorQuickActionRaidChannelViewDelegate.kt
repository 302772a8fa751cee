/*
 * Renders a raid quick action onto one QuickActionButton and a countdown label, and turns button
 * taps into view events. render sends each presenter State to a handler. The handlers swap the
 * click listener, so the same button emits RaidChannelClicked when idle and CancelRaid after a
 * raid starts. The button stays non-clickable until EnableRaidButton is rendered.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall
import tv.twitch.android.feature.creator.quick.action.raid.channel.CreatorQuickActionRaidChannelPresenter.State
import tv.twitch.android.feature.creator.quick.action.raid.channel.databinding.CreatorQuickActionRaidChannelBinding
import tv.twitch.android.shared.quick.action.button.QuickActionButton
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.ui.kit.resources.R as KitR

class CreatorQuickActionRaidChannelViewDelegate(
    binding: CreatorQuickActionRaidChannelBinding,
) : RxViewDelegate<State, CreatorQuickActionRaidChannelViewDelegate.ViewEvent>(binding.root) {
    sealed class ViewEvent : ViewDelegateEvent {
        object RaidChannelClicked : ViewEvent()

        object CancelRaid : ViewEvent()
    }

    private val button: QuickActionButton = binding.button
    private val progressCounter: TitleExtraSmall = binding.progressCounter

    override fun render(state: State) {
        when (state) {
            is State.RaidStarted -> handleRaidStarted(state.secondsUntilForceRaidNow)
            is State.RaidProgress -> handleRaidProgress(state.secondsUntilForceRaidNow)
            State.RaidSuccess -> handleRaidSuccess()
            State.RaidComplete -> handleRaidComplete()
            State.RaidCancel -> handleRaidCancel()
            State.EnableRaidButton -> button.setIsClickable(true)
        }
    }

    /**
     * The property initializers above run first, so button is already bound here. The button
     * starts disabled so taps do nothing until State.EnableRaidButton arrives.
     */
    init {
        button.setOnClickListener { pushEvent(ViewEvent.RaidChannelClicked) }
        button.setIsClickable(false)
    }

    /**
     * Rebinding the listener makes a tap during the countdown request cancellation instead of a
     * new raid. The first countdown value is then drawn through the same path as later
     * RaidProgress updates.
     */
    private fun handleRaidStarted(secondsUntilForceRaidNow: Int) {
        button.setOnClickListener { pushEvent(ViewEvent.CancelRaid) }
        button.setIcon(ResourcesR.drawable.ic_raid_stop, KitR.color.white)
        button.updateTextVisibility(false)
        handleRaidProgress(secondsUntilForceRaidNow)
    }

    /**
     * The label is made visible on every update, not only on the first. For example, 10 fills the
     * raid_cancel_until_force_join format with 10.
     */
    private fun handleRaidProgress(secondsUntilForceRaidNow: Int) {
        progressCounter.visibilityForBoolean(true)
        progressCounter.text = progressCounter.context.getString(R.string.raid_cancel_until_force_join, secondsUntilForceRaidNow)
    }

    /**
     * The click listener is left as the last handler set it, and the label is hidden because the
     * countdown no longer applies.
     */
    private fun handleRaidSuccess() {
        progressCounter.visibilityForBoolean(false)
        button.setIcon(ResourcesR.drawable.ic_check, KitR.color.black)
        button.updateTextVisibility(true)
        button.setText(R.string.raid_complete, KitR.color.black)
        button.setColor(KitR.color.green_13)
    }

    /**
     * This restores the idle icon, text, colour and RaidChannelClicked listener, but it leaves the
     * countdown label and text visibility alone.
     */
    private fun handleRaidComplete() {
        button.setOnClickListener { pushEvent(ViewEvent.RaidChannelClicked) }
        button.setIcon(ResourcesR.drawable.ic_raid, KitR.color.white)
        button.setText(R.string.quick_action_raid_channel_label, KitR.color.white)
        button.setColor(KitR.color.magenta_9)
    }

    /**
     * The label and button text are reset here first because handleRaidComplete does not touch
     * them, and handleRaidStarted hid the text.
     */
    private fun handleRaidCancel() {
        progressCounter.visibilityForBoolean(false)
        button.updateTextVisibility(true)
        handleRaidComplete()
    }
}
