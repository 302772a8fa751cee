/*
 * Builds the private callouts debug menu and turns each of its three button taps into one Event on
 * the delegate's event stream. It draws nothing from presenter state.
 */
package tv.twitch.android.shared.callouts.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.callouts.R

class PrivateCalloutsDebugViewDelegate(contentView: View) :
    RxViewDelegate<PrivateCalloutsDebugPresenter.State, PrivateCalloutsDebugViewDelegate.Event>(
        contentView
    ) {

    sealed class Event : ViewDelegateEvent {
        object AddCallout : Event()
        object ShareCallout : Event()
        object AddAnimatedEmotesAvailableCallout : Event()
    }

    /**
     * findView looks these ids up in the inflated private_callouts_debug_menu layout; an id
     * missing from the layout fails here, during construction.
     */
    private val defaultCalloutButton: TextView = findView(R.id.add_callout)
    private val sharedCalloutButton: TextView = findView(R.id.add_share_callout)
    private val animatedEmotesCalloutButton: TextView = findView(R.id.add_animated_emotes_callout)

    init {
        defaultCalloutButton.setOnClickListener {
            pushEvent(Event.AddCallout)
        }
        sharedCalloutButton.setOnClickListener {
            pushEvent(Event.ShareCallout)
        }
        animatedEmotesCalloutButton.setOnClickListener {
            pushEvent(Event.AddAnimatedEmotesAvailableCallout)
        }
    }

    /**
     * Left empty because State carries no data.
     */
    override fun render(state: PrivateCalloutsDebugPresenter.State) {
    }

    /**
     * The view is inflated with attachToRoot false and then added to parent by hand. If parent is
     * null, the view is inflated but attached to nothing.
     */
    constructor(parent: ViewGroup?, context: Context) : this(
        LayoutInflater.from(context).inflate(
            R.layout.private_callouts_debug_menu,
            parent,
            false
        ).also {
            parent?.addView(it)
        }
    )

}
