/*
 * Turns message-bubble setting view models into toggle rows in the shared adapter and exposes the
 * toggle events those rows emit. setMessageBubblesSettings resolves each display name with the
 * context, pairs it with the bubble type and toggle state, and wraps the result in a recycler item
 * that reports through the single event dispatcher that eventObserver reads from.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings.messages

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowRecyclerItem
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowValueToggled

class MessageBubblesSettingsAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<ToggleRowValueToggled<StreamControlsAlertType>>
) {
    /**
     * Every row shares this dispatcher, so one subscription receives toggles from all rows, each
     * tagged with its StreamControlsAlertType.
     */
    fun eventObserver(): Flowable<ToggleRowValueToggled<StreamControlsAlertType>> = eventDispatcher.eventObserver()

    fun setMessageBubblesSettings(settings: List<MessageBubbleSettingViewModel>) {
        // Each call replaces all adapter items, so passing an empty list clears the rows.
        adapter.setAdapterItems(
            settings
                .map {
                    ToggleRowModel(
                        it.displayName.getString(context),
                        it.messageBubbleType,
                        toggleState = it.isToggled
                    )
                }
                .map {
                    // The trailing lambda returns its argument unchanged.
                    ToggleRowRecyclerItem(
                        context,
                        it,
                        eventDispatcher
                    ) { it }
                }
        )
    }

}
