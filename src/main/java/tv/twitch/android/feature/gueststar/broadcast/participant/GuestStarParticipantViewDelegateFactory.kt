/*
 * Makes a participant tile's view delegate from the injected activity, a new one per
 * createViewDelegate call, so each participant can hold its own.
 */
package tv.twitch.android.feature.gueststar.broadcast.participant

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds one participant's tile of the call.
 */
class GuestStarParticipantViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarParticipantViewDelegate>() {

    override fun createViewDelegate() = GuestStarParticipantViewDelegate(activity)
}
