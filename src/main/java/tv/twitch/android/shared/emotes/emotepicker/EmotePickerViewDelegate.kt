/*
 * Turns clicks and scrolls into Events on the RxViewDelegate stream, and render applies the
 * presenter's state. Both the section tab clicks and the selection highlight are driven from one
 * map of section to button. bindAdapter has to be called before the grid can show sets. The
 * modifier picker is a separate delegate shown in a popup, anchored to whichever emote was
 * long-pressed.
 */
package tv.twitch.android.shared.emotes.emotepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.emotes.R
import tv.twitch.android.shared.emotes.emotemodifierpicker.ModifiedEmotePickerViewDelegate
import tv.twitch.android.shared.emotes.emotepicker.models.EmotePickerSection
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.EmoteWidth
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.ui.elements.list.createEmoteListViewDelegate

/**
 * The emote picker: a grid of emote sets under their headers, a tab button per picker section
 * (frequently used, the channel's, all), a delete and a show-keyboard button, the container the
 * locked-emote upsell card is shown in, and the modifier picker that a long press opens over an
 * emote.
 */
class EmotePickerViewDelegate(
    context: Context,
    rootView: View,
    private val listViewDelegate: ContentListViewDelegate,
    val modifiedEmotePickerViewDelegate: ModifiedEmotePickerViewDelegate,
) : RxViewDelegate<EmotePickerPresenter.EmotePickerState, EmotePickerViewDelegate.Event>(context, rootView) {

    /**
     * Used both to wire tab clicks and to mark the selected tab. render calls getValue on CHANNEL,
     * so that key has to stay in the map.
     */
    private val sectionButtons: Map<EmotePickerSection, View> = mapOf(
        EmotePickerSection.FREQUENTLY_USED to findView(R.id.frequent_emotes_button),
        EmotePickerSection.CHANNEL to findView(R.id.channel_emotes_button),
        EmotePickerSection.ALL to findView(R.id.all_emotes_button),
    )

    val lockedEmoteUpsellContainer = ViewDelegateContainer(findView(R.id.locked_emote_upsell_container))

    /**
     * Sized to wrap its content and focusable, so it takes input focus while shown.
     */
    private val modifiedEmotePickerPopup = PopupWindow(
        modifiedEmotePickerViewDelegate.contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )

    init {
        sectionButtons.forEach { (section, button) ->
            button.setOnClickListener { pushEvent(Event.EmoteSectionSelectedEvent(section)) }
        }
        findView<View>(R.id.delete_emote_button).setOnClickListener { pushEvent(Event.DeleteButtonClicked) }
        findView<View>(R.id.show_keyboard_button).setOnClickListener { pushEvent(Event.OnShowKeyboardClicked) }

        // Fires on every scroll step, so many ScrolledToPosition events can arrive during one
        // fling. The position is NO_POSITION when the layout manager is not a LinearLayoutManager
        // or nothing is visible, and then no event is pushed.
        listViewDelegate.gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) {
                    pushEvent(Event.ScrolledToPosition(position))
                }
            }
        })
    }

    fun bindAdapter(adapter: TwitchSectionAdapter) {
        // A later call replaces both the adapter and the header check, because the check reads the
        // adapter given here.
        listViewDelegate.setAdapter(adapter)
        // Section headers take a whole row of the grid.
        listViewDelegate.setIsHeaderDelegate(object : IsHeaderDelegate {
            override fun isHeaderAtIndex(index: Int): Boolean = adapter.isHeaderPosition(index)
        })
    }

    override fun render(state: EmotePickerPresenter.EmotePickerState) {
        // Only the channel tab can be hidden. Each tab is selected exactly when its section
        // matches the state, so at most one tab is selected.
        sectionButtons.getValue(EmotePickerSection.CHANNEL).visibilityForBoolean(state.channelEmotesVisible)
        sectionButtons.forEach { (section, button) ->
            button.isSelected = section == state.selectedEmotePickerSection
        }
        // The layout manager is rebuilt only when the state asks for it, not on every render.
        if (state.requiresLayoutChange) {
            listViewDelegate.refreshLayoutManager()
        }
        // A null position leaves the scroll as it is. Otherwise that item is brought to the top of
        // the grid.
        state.scrollPosition?.let { listViewDelegate.postScrollToPositionAtTop(it) }
    }

    override fun onConfigurationChanged() {
        listViewDelegate.onConfigurationChanged()
    }

    /**
     * Shows the modifier picker over [emoteView], the emote that was long-pressed.
     */
    fun displayModifiedEmotePicker(emoteView: View) {
        // Detaches the picker's view from any earlier parent before showing it again, because
        // Android refuses to give a view a second parent.
        modifiedEmotePickerViewDelegate.removeFromParent()
        // Shows the popup below the pressed emote.
        modifiedEmotePickerPopup.showAsDropDown(emoteView)
    }

    fun onBackPressed() {
        // Dismissing a popup that is not showing does nothing, so this is harmless when the picker
        // is closed.
        modifiedEmotePickerPopup.dismiss()
    }

    sealed class Event : ViewDelegateEvent {
        data class ScrolledToPosition(val position: Int) : Event()
        data class EmoteSectionSelectedEvent(val section: EmotePickerSection) : Event()
        object DeleteButtonClicked : Event()
        object OnShowKeyboardClicked : Event()
    }

    companion object {
        /**
         * The grid lives inside the inflated layout at R.id.emote_picker and is sized for picker
         * emotes. The modifier picker is inflated with no container, because it is shown in the
         * popup.
         */
        fun create(context: Context, container: ViewGroup?): EmotePickerViewDelegate {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.emote_picker, container, false)
            val listViewDelegate = createEmoteListViewDelegate(
                inflater,
                view,
                context,
                R.id.emote_picker,
                EmoteWidth.EMOTE_PICKER
            )
            return EmotePickerViewDelegate(
                context,
                view,
                listViewDelegate,
                ModifiedEmotePickerViewDelegate.create(context, null)
            )
        }
    }
}
