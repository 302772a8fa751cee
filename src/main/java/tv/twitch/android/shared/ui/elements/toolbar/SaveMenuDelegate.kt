package tv.twitch.android.shared.ui.elements.toolbar

import android.view.Menu
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.R

/**
 * The toolbar's save action: enabled while there are changes, replaced by a progress item while
 * saving; a click reports the value to save.
 */
class SaveMenuDelegate<T>(menu: Menu) : RxMenuDelegate<SaveMenuState<T>, SaveMenuDelegate.Event<T>>(menu) {

    sealed class Event<T> : ViewDelegateEvent {
        data class SaveClicked<T>(val currentValue: T) : Event<T>()
    }

    private val saveItem = findItem(R.id.toolbar_action_item)
    private val progressItem = findItem(R.id.toolbar_progress_bar)
    private var valueToSave: T? = null

    init {
        saveItem.setTitle(StringsR.string.save)
        saveItem.setOnMenuItemClickListener {
            @Suppress("UNCHECKED_CAST")
            valueToSave?.let { pushEvent(Event.SaveClicked(it as T)) }
            true
        }
        // Where the item shows as its text view (the settings menu's action item), the view saves.
        (saveItem.actionView as? TextView)?.apply {
            setText(StringsR.string.save)
            setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                valueToSave?.let { pushEvent(Event.SaveClicked(it as T)) }
            }
        }
    }

    override fun render(state: SaveMenuState<T>) {
        valueToSave = (state as? SaveMenuState.SaveEnabled<T>)?.currentValue
        saveItem.isVisible = state !is SaveMenuState.Saving
        saveItem.isEnabled = state is SaveMenuState.SaveEnabled
        progressItem.isVisible = state is SaveMenuState.Saving
    }
}
