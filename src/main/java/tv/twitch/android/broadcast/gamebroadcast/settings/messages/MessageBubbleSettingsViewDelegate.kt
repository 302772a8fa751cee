/*
 * Binds the message bubble settings screen: a master toggle, a section header and a list of
 * per-type rows placed in a container. render shows the header and container only while any
 * bubbles are enabled. It also maps the presenter's loading, loaded or failed alert state onto the
 * list's Loading, Loaded or Empty state. User input leaves as Events: master toggle changes are
 * merged into the event stream, and the list's no-results action pushes a retry request. Row
 * contents come from an adapter the caller supplies through setAdapter.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowViewDelegate
import tv.twitch.android.core.strings.R as StringsR

class MessageBubbleSettingsViewDelegate(view: View)
    : RxViewDelegate<MessageBubblesSettingsPresenter.State, MessageBubbleSettingsViewDelegate.Event>(view) {

    /**
     * Events sent to the presenter: the master toggle's new value, or a request to fetch the
     * activity filter categories again.
     */
    sealed class Event : ViewDelegateEvent {
        data class AllMessageBubblesVisibilityToggled(val showMessageBubbles: Boolean) : Event()
        object RetryActivityFilterCategoriesFetchRequested : Event()
    }

    /**
     * The master switch; its toggle events are turned into AllMessageBubblesVisibilityToggled in
     * eventObserver.
     */
    private val allMessageBubblesToggle = SimpleToggleRowViewDelegate(
        findView(R.id.display_message_bubbles),
        StringsR.string.message_bubbles_master_toggle
    )

    private val messageBubbleSectionHeader = InfoMenuViewDelegate(findView(R.id.message_bubble_header))

    private val settingsContainer: ViewGroup = findView(R.id.settings_container)

    private val messageBubblesSettingsViewDelegate = ContentListViewDelegate.createCustom(
        LayoutInflater.from(context),
        settingsContainer,
        ListViewDelegateConfig.rowsWithDefaultDivider(context),
        NoContentConfig.createDefaultErrorConfig(context, true),
        customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
            R.layout.message_bubbles_list,
            R.id.message_bubbles_list_recycler
        )
    ).apply {
        // The list is placed inside settingsContainer, so hiding that container in render hides
        // the list too.
        removeFromParentAndAddTo(settingsContainer)
    }

    init {
        // The header text is set once here; render afterwards only changes its visibility.
        messageBubbleSectionHeader.render(
            InfoMenuViewDelegate.State(
                title = context.getString(StringsR.string.message_bubbles_settings_header),
                null,
                description = context.getString(StringsR.string.message_bubbles_settings_header_description)
            )
        )
        // The error state's retry action asks for the filter categories again
        messageBubblesSettingsViewDelegate.setNoResultsListener {
            pushEvent(Event.RetryActivityFilterCategoriesFetchRequested)
        }
    }

    override fun render(state: MessageBubblesSettingsPresenter.State) {
        // Every render drives the toggle, header and container from showAnyMessageBubbles, so all
        // three stay in step.
        allMessageBubblesToggle.render(SimpleToggleRowViewDelegate.ToggleState(state.showAnyMessageBubbles))
        messageBubbleSectionHeader.setVisible(state.showAnyMessageBubbles)
        settingsContainer.visibilityForBoolean(state.showAnyMessageBubbles)

        // A failed load is shown as the list's Empty state, which is paired with the error
        // no-content config and retry listener set up above.
        messageBubblesSettingsViewDelegate.render(
            when(state.streamAlertsState) {
                is MessageBubblesSettingsPresenter.StreamAlertsState.Loading -> ListViewState.Loading
                is MessageBubblesSettingsPresenter.StreamAlertsState.Loaded -> ListViewState.Loaded
                is MessageBubblesSettingsPresenter.StreamAlertsState.LoadSettingsFailed -> ListViewState.Empty
            }
        )
    }

    override fun eventObserver(): Flowable<Event> {
        // Merging with super keeps events sent through pushEvent, such as the retry request.
        // Returning only the toggle stream would drop them.
        return Flowable.merge(
            super.eventObserver(),
            allMessageBubblesToggle.eventObserver().map {
                Event.AllMessageBubblesVisibilityToggled(it.isToggled)
            }
        )
    }

    /**
     * The rows themselves come only from this adapter; render changes just the list's loading,
     * loaded or empty state.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        messageBubblesSettingsViewDelegate.setAdapter(adapter)
    }
}
