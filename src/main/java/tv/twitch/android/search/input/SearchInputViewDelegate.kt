/*
 * Wraps a SearchView so that typing, submitting and focus changes become events for a presenter,
 * and presenter state can write a query back into the field. Text changes go to their own
 * dispatcher, are debounced on the main thread, and are then merged with the submit and focus
 * events from the base event stream. setupViews must run to attach the listeners. render detaches
 * them while it sets the query, so that the write is not echoed back as a text event.
 */
package tv.twitch.android.search.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.search.R
import tv.twitch.android.search.input.SearchInputViewEvent.OnFocusChanged
import tv.twitch.android.search.input.SearchInputViewEvent.OnSearchSubmit
import tv.twitch.android.search.input.SearchInputViewEvent.OnTextChanged

class SearchInputViewDelegate(context: Context, root: View) : RxViewDelegate<SearchInputState, SearchInputViewEvent>(context, root) {

    private val searchView: SearchView = root.findViewById(R.id.search_toolbar_input_view)
    /**
     * Text events are kept apart from the base event stream so that only they are debounced in
     * eventObserver.
     */
    private val textChangedEventSubject = EventDispatcher<OnTextChanged>()
    /**
     * Kept so it can be re-attached after a programmatic query change; it stays null until
     * setupViews runs.
     */
    private var focusListener: View.OnFocusChangeListener? = null

    private val onQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Dispatch event to the textChangedEventSubject
            textChangedEventSubject.pushEvent(OnTextChanged(newText))

            // Returning false leaves the SearchView's default handling in place.
            return false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // Move focus away from the search view on submit
            searchView.rootView.requestFocus()

            pushEvent(OnSearchSubmit(query))

            return false
        }
    }

    /**
     * Inflates the layout without attaching it to parent, which is only used for layout
     * parameters.
     */
    constructor(context: Context, parent: ViewGroup? = null) : this(context, LayoutInflater.from(context).inflate(
        R.layout.search_toolbar_input_view, parent, false))

    fun setupViews() {
        with(searchView) {
            // Keep the search view expanded
            setIconifiedByDefault(false)

            // Push events up to the Presenter
            focusListener = View.OnFocusChangeListener { v, hasFocus -> pushEvent(OnFocusChanged(v, hasFocus)) }

            setOnQueryTextFocusChangeListener(focusListener)

            setOnQueryTextListener(onQueryTextListener)

            // Get focus on the search view
            requestFocus()
        }
    }

    /**
     * setQuery would otherwise fire onQueryTextChange and push the presenter's own text back to it
     * as OnTextChanged; detaching both listeners around the write prevents that echo.
     */
    private fun setQueryTextAndClearFocus(query: CharSequence?) {
        with(searchView) {
            // Remove input and focus listeners prior to setting state from Presenter
            setOnQueryTextListener(null)
            setOnQueryTextFocusChangeListener(null)

            // Render state from Presenter
            setQuery(query, false)

            // Restore listeners
            setOnQueryTextListener(onQueryTextListener)
            setOnQueryTextFocusChangeListener(focusListener)

            // This runs after the listeners are restored, so any focus change it causes still
            // reaches the presenter.
            rootView.clearFocus()
        }
    }

    override fun render(state: SearchInputState) {
        // Only Ready states flagged as received from outside overwrite the field; other states
        // leave the user's typed text alone.
        if (state is SearchInputState.Ready && state.searchInputReceivedExternal) {
            setQueryTextAndClearFocus(state.searchInput)
        }
    }

    /**
     * For example, typing "a", "ab" and "abc" within 500 ms emits a single OnTextChanged("abc")
     * 500 ms after the last keystroke. Submit and focus events pass through without delay.
     */
    override fun eventObserver(): Flowable<SearchInputViewEvent> =
            Flowable.merge(super.eventObserver(),
                    textChangedEventSubject.eventObserver()
                            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))

    companion object
}
