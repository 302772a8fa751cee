/*
 * Turns clicks on a bound view into an IngressViewClicked event pushed through the injected
 * DataUpdater, for whoever observes that dispatcher.
 */
package tv.twitch.android.shared.ui.elements.viewerlanding

import android.view.View
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater

class FollowingDrawerIngress @Inject constructor(
    private val appBarEventDispatcher: DataUpdater<Event>
) {

    fun bind(ingressView: View) {
        // Replaces any click listener already on the view.
        ingressView.setOnClickListener { onFollowingDrawerCtaClicked() }
    }

    private fun onFollowingDrawerCtaClicked() {
        appBarEventDispatcher.pushUpdate(Event.IngressViewClicked)
    }

    sealed class Event {
        object IngressViewClicked : Event()
    }

}
