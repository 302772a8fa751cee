package tv.twitch.android.shared.ui.menus.dropdown

import io.reactivex.Flowable

import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Subclasses fix T. This presenter turns typed option lists into view states and relays the view's
 * selections to callers as typed events.
 */
abstract class DropDownSelectionPresenter<T : TwitchArrayAdapterModel> : RxPresenter<DropDownSelectionPresenter.State, DropDownSelectionViewDelegate>() {
    private val eventDispatcher = EventDispatcher<Event<T>>()

    init {
        // Rendering is driven only by the view-and-state pairs from viewAndStateObserver. The
        // update methods push state and never touch the view directly.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onViewAndStateChange(viewDelegate, state)
        }
    }

    override fun attach(viewDelegate: DropDownSelectionViewDelegate) {
        super.attach(viewDelegate)

        // This subscribes to the given delegate's events on every attach, forwarding each one to
        // onViewEvent.
        directSubscribe(viewDelegate.eventObserver()) {
            onViewEvent(it)
        }
    }

    /**
     * Called by presenters to update picker with the selection options
     * @param selectedOption the TwitchArrayAdapterModel that should be the selected by default
     * @param options the list of model with the options in the picker
     * @param warningMessage a warning message that can be provided by the calling presenter
     */
    fun updatePickOptions(selectedOption: T,
                          options: List<T>,
                          warningMessage: String?) {
        // A non-null warning selects the warning variant. A null warning gives plain options. No
        // single state carries both a warning and an info message.
        if (warningMessage != null) {
            pushState(State.OptionsWithWarning(selectedOption, options, warningMessage))
        } else {
            pushState(State.Options(selectedOption, options))
        }
    }

    /**
     * Called by presenters to update the picker with the selection options and an info message
     * @param selectedOption the TwitchArrayAdapterModel that should be the selected by default
     * @param options the list of model with the options in the picker
     * @param infoMessage a info message that can be provided by the calling presenter
     */
    fun updatePickOptionsWithInfo(selectedOption: T,
                                  options: List<T>,
                                  infoMessage: String) {
        pushState(State.OptionsWithInfo(selectedOption, options, infoMessage))
    }

    /**
     * Called by presenters to receive notice of an update to the picker selection
     */
    fun observeSelectionUpdates(): Flowable<Event<T>> {
        // Callers receive an OptionSelected event only for view selections that come through the
        // cast in onViewEvent as non-null.
        return eventDispatcher.eventObserver()
    }

    private fun onViewAndStateChange(viewDelegate: DropDownSelectionViewDelegate,
                                     state: State) {
        // Each presenter state maps one-to-one onto the matching view delegate state. Because
        // State is sealed, this when covers every variant.
        when (state) {
            is State.Options<*> -> {
                viewDelegate.render(
                        DropDownSelectionViewDelegate.State.Options(
                                state.selectedOption,
                                state.options
                        )
                )
            }
            is State.OptionsWithWarning<*> -> {
                viewDelegate.render(
                        DropDownSelectionViewDelegate.State.OptionsWithWarning(
                                state.selectedOption,
                                state.options,
                                state.warningMessage
                        )
                )
            }
            is State.OptionsWithInfo<*> -> {
                viewDelegate.render(
                        DropDownSelectionViewDelegate.State.OptionsWithInfo(
                                state.selectedOption,
                                state.options,
                                state.infoMessage
                        )
                )
            }
        }
    }

    private fun onViewEvent(event: DropDownSelectionViewDelegate.Event) {
        when (event) {
            is DropDownSelectionViewDelegate.Event.OptionSelected -> {
                // T is erased at runtime, so this cast does not verify the element type. The let
                // only drops a null selection.
                val selectedOption = event.selection as? T
                selectedOption?.let {
                    eventDispatcher.pushEvent(Event.OptionSelected(selectedOption))
                }
            }
        }
    }

    /**
     * The base properties are typed as TwitchArrayAdapterModel, so onViewAndStateChange can read
     * any variant through a star projection without knowing T.
     */
    sealed class State : PresenterState {
        abstract val selectedOption: TwitchArrayAdapterModel
        abstract val options: List<TwitchArrayAdapterModel>

        /**
         * Wraps the options to be rendered by the presenter
         */
        data class Options<T : TwitchArrayAdapterModel>(override val selectedOption: T,
                                                        override val options: List<T>) : State()

        /**
         * Wraps the information that should be rendered along with the options
         */
        data class OptionsWithWarning<T : TwitchArrayAdapterModel>(override val selectedOption: T,
                                                                   override val options: List<T>,
                                                                   val warningMessage: String) : State()

        /**
         * Wraps the information that should be rendered along with the options
         */
        data class OptionsWithInfo<T : TwitchArrayAdapterModel>(override val selectedOption: T,
                                                                override val options: List<T>,
                                                                val infoMessage: String) : State()
    }

    sealed class Event<E: TwitchArrayAdapterModel> {
        data class OptionSelected<E : TwitchArrayAdapterModel>(val selection: E) : Event<E>()
    }
}
