/*
 * Shows either a loading spinner or a checkable list of every AutohostPriority value, and turns
 * checks into selection events for the presenter. Each enum value is mapped to a
 * CheckableItemViewModel whose view id, title and description come from the when mappings below.
 * In render the spinner and the options group are toggled, and in CurrentSettings the reported
 * priority is marked as selected. The group's ItemSelected events are re-emitted by eventObserver
 * as AutohostPrioritySelected.
 */
package tv.twitch.android.feature.channelprefs.autohost.priority

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Group

import io.reactivex.Flowable

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.autohost.pub.AutohostPriority
import tv.twitch.android.shared.ui.menus.checkable.CheckableGroupViewDelegate
import tv.twitch.android.shared.ui.menus.checkable.CheckableItemViewModel

class AutohostPriorityViewDelegate(view: View) : RxViewDelegate<AutohostPriorityPresenter.State, AutohostPriorityViewDelegate.Event>(
    view
) {

    sealed class Event : ViewDelegateEvent {
        data class AutohostPrioritySelected(val item: AutohostPriority) : Event()
    }

    private val container: ViewGroup = findView(R.id.autohost_priority_list)
    private val loadingIndicator: ProgressBar = findView(R.id.autohost_priority_loading)
    private val priorityOptions: Group = findView(R.id.autohost_priority_options)

    /**
     * Items are built once at construction, in enum declaration order, so the list content never
     * changes after that and only the selection is re-rendered.
     */
    private val checkableGroupViewDelegate: CheckableGroupViewDelegate<AutohostPriority> =
        CheckableGroupViewDelegate(
            container,
            AutohostPriority.values()
                .map { item -> item.toCheckableItemViewModel(context) }
        )

    override fun render(state: AutohostPriorityPresenter.State) {
        // The two checks are exclusive, so exactly one of the spinner and the options group is
        // visible for either state.
        loadingIndicator.visibilityForBoolean(state is AutohostPriorityPresenter.State.Loading)
        priorityOptions.visibilityForBoolean(state is AutohostPriorityPresenter.State.CurrentSettings)

        // Returning early in Loading leaves the previous selection as it was, because only
        // CurrentSettings carries a priority to mark.
        if (state == AutohostPriorityPresenter.State.Loading || state !is AutohostPriorityPresenter.State.CurrentSettings) return

        // For example, CurrentSettings(Random) checks the item built from Random, whose view id is
        // autohost_random.
        checkableGroupViewDelegate.render(
            CheckableGroupViewDelegate.State.GroupWithUpdatedSelection(
                selectedItem = state.selectedPriority
            )
        )
    }

    override fun eventObserver(): Flowable<Event> =
        checkableGroupViewDelegate.eventObserver()
            .map {
                // The group emits only ItemSelected, so each check becomes exactly one
                // AutohostPrioritySelected carrying the same enum value.
                when (it) {
                    is CheckableGroupViewDelegate.Event.ItemSelected -> Event.AutohostPrioritySelected(
                        it.selectedItem
                    )
                }
            }

    private fun AutohostPriority.toCheckableItemViewModel(context: Context): CheckableItemViewModel<AutohostPriority> =
        CheckableItemViewModel(
            viewId = getViewId(),
            item = this,
            title = getTitle(context),
            description = getDescription(context)
        )

    @IdRes
    private fun AutohostPriority.getViewId(): Int =
        when (this) {
            AutohostPriority.Ordered -> R.id.autohost_ordered
            AutohostPriority.Random -> R.id.autohost_random
        }

    /**
     * Each when here is exhaustive over the enum, so adding a priority fails to compile until it
     * has an id, title and description.
     */
    private fun AutohostPriority.getTitle(context: Context): String =
        when (this) {
            AutohostPriority.Ordered -> context.getString(StringsR.string.hosting_priority_ordered_option_title)
            AutohostPriority.Random -> context.getString(StringsR.string.hosting_priority_random_option_title)
        }

    private fun AutohostPriority.getDescription(context: Context): String =
        when (this) {
            AutohostPriority.Ordered -> context.getString(StringsR.string.hosting_priority_ordered_option_description)
            AutohostPriority.Random -> context.getString(StringsR.string.hosting_priority_random_option_description)
        }
}
