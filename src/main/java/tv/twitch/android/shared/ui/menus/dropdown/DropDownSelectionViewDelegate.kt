/*
 * Shows a titled spinner built from a State's option list and current selection, plus an optional
 * warning or info message, and reports the user's picks as OptionSelected events. Each render
 * installs a new adapter from the options, moves the spinner to the selection's index, and
 * replaces the item listener with one bound to that render's state. updateWarningViews then picks
 * the message text and the icon visibility from the State subtype. The title is set once at
 * construction and is not part of State.
 */
package tv.twitch.android.shared.ui.menus.dropdown

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import tv.twitch.android.app.core.setOnSelectedListener
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.TwitchArrayAdapter
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R

/**
 * titleResId is a string resource applied only in init, so later renders never change the title
 * text.
 */
class DropDownSelectionViewDelegate(context: Context, view: View, titleResId: Int) :
    RxViewDelegate<DropDownSelectionViewDelegate.State, DropDownSelectionViewDelegate.Event>(context, view) {

    /**
     * Every subtype carries the same options and selection. The subtype only decides what the
     * message row and warning icon show.
     */
    sealed class State : ViewDelegateState {
        data class Options(override val selection: TwitchArrayAdapterModel, override val options: List<TwitchArrayAdapterModel>) :
            DropDownSelectionViewDelegate.State()

        data class OptionsWithInfo(
            override val selection: TwitchArrayAdapterModel,
            override val options: List<TwitchArrayAdapterModel>,
            val infoMessage: String
        ) : DropDownSelectionViewDelegate.State()

        data class OptionsWithWarning(
            override val selection: TwitchArrayAdapterModel,
            override val options: List<TwitchArrayAdapterModel>,
            val warningMessage: String
        ) : DropDownSelectionViewDelegate.State()

        abstract val options: List<TwitchArrayAdapterModel>
        abstract val selection: TwitchArrayAdapterModel
    }

    sealed class Event : ViewDelegateEvent {
        data class OptionSelected(val selection: TwitchArrayAdapterModel) :
            DropDownSelectionViewDelegate.Event()
    }

    private val dropdown = findView<Spinner>(R.id.dropdown_spinner)

    private val title = findView<TextView>(R.id.dropdown_title)

    private val warningIcon = findView<ImageView>(R.id.dropdown_warning_icon)

    private val warningMessage = findView<TextView>(R.id.dropdown_warning_message)

    init {
        title.setText(titleResId)
    }

    override fun render(state: State) {
        setUpDropDown(state)
        updateWarningViews(state)
    }

    private fun setUpDropDown(state: State) {
        // The whole options list is replaced on each render, so the adapter positions always match
        // indexes into state.options.
        dropdown.adapter = TwitchArrayAdapter(context, state.options)
        // indexOf matches by equals. For example, if the selection is not in the list, the result
        // is -1, setSelection is skipped, and the spinner stays wherever the new adapter places
        // it.
        val selectedPosition = state.options.indexOf(state.selection)
        if (selectedPosition >= 0) dropdown.setSelection(selectedPosition)
        // The listener captures this render's state, so it compares against the latest options and
        // selection rather than stale ones.
        dropdown.setOnSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner also reports the selection this render set; only a new one is an event.
                if (state.options[position] != state.selection) {
                    // Only the model is emitted. The view does not move its own state; a new
                    // render with the chosen selection has to come from the receiver.
                    pushEvent(Event.OptionSelected(state.options[position]))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                /* no-op */
            }
        })
    }

    private fun updateWarningViews(state: State) {
        // The when is exhaustive over the sealed State, so a new subtype must add a branch here.
        when (state) {
            is State.Options -> {
                warningMessage.visibility = View.GONE
                warningIcon.visibility = View.GONE
            }
            is State.OptionsWithWarning -> {
                // Only the warning case shows the icon, and the icon's accessibility description
                // repeats the message.
                warningMessage.setTextAndVisibilityIfValid(state.warningMessage)
                warningIcon.visibility = View.VISIBLE
                warningIcon.contentDescription = state.warningMessage
            }
            is State.OptionsWithInfo -> {
                // Info text reuses the warning message view with the icon hidden, so the icon is
                // the only visual difference from a warning.
                warningMessage.setTextAndVisibilityIfValid(state.infoMessage)
                warningIcon.visibility = View.GONE
            }
        }
    }
}
