/*
 * Shows the incoming raid policy settings for a channel and turns taps on its options into policy
 * selection events. When the view is built, it makes one checkable item for each
 * IncomingRaidPolicy value and hands them all to a CheckableGroupViewDelegate inside the
 * container. render shows the spinner only for the Loading state and the options group only for
 * CurrentSettings, then pushes the selected policy into the group. eventObserver merges the base
 * event stream with the group's item selections, mapped to IncomingRaidPolicySelected.
 */
package tv.twitch.android.feature.channelprefs.raids

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.menus.checkable.CheckableGroupViewDelegate
import tv.twitch.android.shared.ui.menus.checkable.CheckableItemViewModel
import tv.twitch.android.shared.viewer.pub.raid.IncomingRaidPolicy

class RaidSettingsViewDelegate(view: View) : RxViewDelegate<RaidSettingsPresenter.State, RaidSettingsViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        data class IncomingRaidPolicySelected(val item: IncomingRaidPolicy) : Event()
    }

    private val container: ViewGroup = findView(R.id.raid_settings_container)

    /**
     * Properties are set up in the order they are declared, so this must stay below container,
     * which it reads. Items follow the order of values(), so the three current policies give three
     * rows: allow, restricted, block.
     */
    private val checkableGroupViewDelegate: CheckableGroupViewDelegate<IncomingRaidPolicy> = run {
        val items: MutableList<CheckableItemViewModel<IncomingRaidPolicy>> = mutableListOf()
        IncomingRaidPolicy.values().forEach { items.add(toCheckableItemViewModel(it, context)) }
        CheckableGroupViewDelegate(container, items)
    }

    private val raidOptions: Group = findView(R.id.raid_options)
    private val loadingIndicator: ProgressBar = findView(R.id.raids_loading)

    /**
     * For a state that is neither Loading nor CurrentSettings, both the spinner and the options
     * are hidden and nothing else happens.
     */
    override fun render(state: RaidSettingsPresenter.State) {
        val isLoading = state is RaidSettingsPresenter.State.Loading
        loadingIndicator.visibilityForBoolean(isLoading)

        val isSettingsReady = state is RaidSettingsPresenter.State.CurrentSettings
        raidOptions.visibilityForBoolean(isSettingsReady)

        // Loading already makes isSettingsReady false, so this returns for every state except
        // CurrentSettings, and the safe cast below always succeeds.
        if (isLoading || !isSettingsReady) {
            return
        } else {
            (state as? RaidSettingsPresenter.State.CurrentSettings)?.let {
                // Only the selection is sent on each render; the item list built once at
                // construction is left as it is.
                checkableGroupViewDelegate.render(
                    CheckableGroupViewDelegate.State.GroupWithUpdatedSelection(
                        it.selectedPolicy
                    )
                )
            }
        }
    }

    override fun eventObserver(): Flowable<Event> {
        // The merge keeps any events sent through the base delegate and adds the group's
        // selections, so subscribers get both from one stream.
        return super.eventObserver()
            .mergeWith(
                checkableGroupViewDelegate.eventObserver().map { event ->
                    when (event) {
                        is CheckableGroupViewDelegate.Event.ItemSelected -> {
                            Event.IncomingRaidPolicySelected(event.selectedItem)
                        }
                    }
                }
            )
    }

    private fun toCheckableItemViewModel(incomingPolicy: IncomingRaidPolicy, context: Context): CheckableItemViewModel<IncomingRaidPolicy> =
        CheckableItemViewModel(getViewId(incomingPolicy), incomingPolicy, getTitle(incomingPolicy, context), getDescription(incomingPolicy, context))

    /**
     * This is an exhaustive when over the enum, so a new IncomingRaidPolicy value will not compile
     * until it gets a branch here, in getTitle and in getDescription.
     */
    private fun getViewId(incomingPolicy: IncomingRaidPolicy) = when (incomingPolicy) {
        IncomingRaidPolicy.AllowAll -> R.id.raids_allow
        IncomingRaidPolicy.Restricted -> R.id.raids_restricted
        IncomingRaidPolicy.BlockAll -> R.id.raids_block
    }

    private fun getTitle(incomingPolicy: IncomingRaidPolicy, context: Context) = when (incomingPolicy) {
        IncomingRaidPolicy.AllowAll -> context.getString(string.raids_allow_option_title)
        IncomingRaidPolicy.Restricted -> context.getString(string.raids_restricted_option_title)
        IncomingRaidPolicy.BlockAll -> context.getString(string.raids_block_option_title)
    }

    // Only the restricted option has a description
    private fun getDescription(incomingPolicy: IncomingRaidPolicy, context: Context): String? = when (incomingPolicy) {
        IncomingRaidPolicy.AllowAll -> null
        IncomingRaidPolicy.Restricted -> context.getString(string.raids_restricted_option_description)
        IncomingRaidPolicy.BlockAll -> null
    }
}
