/*
 * Binds the search EditText and its icon to the presenter. Each edit reports the full text as an
 * OnQueryTextChange event. render switches the icon between a search glyph, whose click does
 * nothing, and a close glyph, whose click empties the field.
 */
package tv.twitch.android.shared.raidable.channels.search.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputPresenter.State
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputViewDelegate.ViewEvent
import tv.twitch.android.shared.raidable.channels.search.input.databinding.RaidableChannelSearchInputLayoutBinding

class RaidableChannelsSearchInputViewDelegate(
    binding: RaidableChannelSearchInputLayoutBinding,
) : RxViewDelegate<State, ViewEvent>(binding.root) {

    private val searchView: EditText = binding.searchInputView
    private val searchInputIcon: ImageView = binding.searchIcon

    init {
        searchView.addTextChangedListener(object: TextWatcher {
            // Only afterTextChanged reports, once per edit, with the whole text; a null Editable
            // is sent as null.
            override fun afterTextChanged(editable: Editable?) {
                pushEvent(ViewEvent.OnQueryTextChange(editable?.toString()))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun render(state: State) = when (state) {
        State.InputFieldEmpty -> showSearchIcon()
        State.InputFieldNotEmpty -> showCloseIcon()
    }

    private fun showSearchIcon() {
        searchInputIcon.setImageResource(R.drawable.ic_search)
        // The empty listener replaces the clear action set by showCloseIcon; without it, tapping
        // the search icon would still clear the field.
        searchInputIcon.setOnClickListener { }
    }

    private fun showCloseIcon() {
        searchInputIcon.setImageResource(R.drawable.ic_close_new)
        // Clearing fires afterTextChanged with "", so the presenter pushes InputFieldEmpty and the
        // search icon comes back.
        searchInputIcon.setOnClickListener { searchView.text.clear() }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        /**
         * Nullable because the Editable passed to the watcher may be null.
         */
        data class OnQueryTextChange(val queryText: String?) : ViewEvent()
    }

}
