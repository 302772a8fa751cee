/*
 * Backs a debug panel with nine buttons, a test, config and reset button for each of three
 * effects: fireworks, rainfall and flamethrowers. Each button click pushes its own Event object
 * into the event stream inherited from RxViewDelegate, where a presenter can subscribe. The
 * presenter's State controls the panel's visibility through render. The secondary constructor
 * inflates the layout, and the primary constructor's property initializers then find each button
 * in the delegate's content view.
 */
package tv.twitch.android.shared.celebrations.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.celebrations.R

class DebugCelebrationsViewDelegate(context: Context, root: View) :
    RxViewDelegate<DebugCelebrationsPresenter.State, DebugCelebrationsViewDelegate.Event>(context, root) {

    /**
     * These lookups run as property initializers in declaration order, so every button must exist
     * in the celebrations_debug layout or the cast to TextView fails during construction.
     */
    private val fireworksTestButton: TextView = contentView.findViewById(R.id.fireworks_test)
    private val fireworksConfigButton: TextView = contentView.findViewById(R.id.fireworks_config)
    private val fireworksResetButton: TextView = contentView.findViewById(R.id.fireworks_reset)
    private val rainfallTestButton: TextView = contentView.findViewById(R.id.rainfall_test)
    private val rainfallConfigButton: TextView = contentView.findViewById(R.id.rainfall_config)
    private val rainfallResetButton: TextView = contentView.findViewById(R.id.rainfall_reset)
    private val flamethrowersTestButton: TextView = contentView.findViewById(R.id.flamethrowers_test)
    private val flamethrowersConfigButton: TextView = contentView.findViewById(R.id.flamethrowers_config)
    private val flamethrowersResetButton: TextView = contentView.findViewById(R.id.flamethrowers_reset)

    /**
     * This block runs after the button properties above because Kotlin initializes in declaration
     * order. Moving it above them would touch buttons that are not yet assigned.
     */
    init {
        fireworksTestButton.setOnClickListener { pushEvent(Event.OnFireworksTestButtonClicked) }
        fireworksConfigButton.setOnClickListener { pushEvent(Event.OnFireworksConfigButtonClicked) }
        fireworksResetButton.setOnClickListener { pushEvent(Event.OnFireworksResetButtonClicked) }
        rainfallTestButton.setOnClickListener { pushEvent(Event.OnRainfallTestButtonClicked) }
        rainfallConfigButton.setOnClickListener { pushEvent(Event.OnRainfallConfigButtonClicked) }
        rainfallResetButton.setOnClickListener { pushEvent(Event.OnRainfallResetButtonClicked) }
        flamethrowersTestButton.setOnClickListener { pushEvent(Event.OnFlamethrowersTestButtonClicked) }
        flamethrowersConfigButton.setOnClickListener { pushEvent(Event.OnFlamethrowersConfigButtonClicked) }
        flamethrowersResetButton.setOnClickListener { pushEvent(Event.OnFlamethrowersResetButtonClicked) }
    }

    /**
     * Passing false for attachToRoot uses the container only for layout parameters, so the
     * inflated view is not added to it here.
     */
    constructor(context: Context, container: ViewGroup):
            this(context, LayoutInflater.from(context).inflate(R.layout.celebrations_debug, container, false))

    override fun render(state: DebugCelebrationsPresenter.State) {
        when (state) {
            DebugCelebrationsPresenter.State.Visible -> show()
            DebugCelebrationsPresenter.State.Hidden -> hide()
        }
    }

    /**
     * Every event is a payload-free singleton, so subscribers tell clicks apart only by type.
     * Adding a button means adding an object here and a listener in init.
     */
    sealed class Event : ViewDelegateEvent {
        object OnFireworksTestButtonClicked : Event()
        object OnFireworksConfigButtonClicked : Event()
        object OnFireworksResetButtonClicked : Event()
        object OnRainfallTestButtonClicked : Event()
        object OnRainfallConfigButtonClicked : Event()
        object OnRainfallResetButtonClicked : Event()
        object OnFlamethrowersTestButtonClicked : Event()
        object OnFlamethrowersConfigButtonClicked : Event()
        object OnFlamethrowersResetButtonClicked : Event()
    }
}
