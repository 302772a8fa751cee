package tv.twitch.android.broadcast.uptime

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the uptime view when its presenter is shown.
 */
class BroadcastUptimeViewDelegateFactory @Inject constructor(
    private val context: Context
) : ViewDelegateFactory<BroadcastUptimeViewDelegate>() {

    override fun createViewDelegate(): BroadcastUptimeViewDelegate = BroadcastUptimeViewDelegate(context)
}
