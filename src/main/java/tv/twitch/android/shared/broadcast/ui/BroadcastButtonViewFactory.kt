package tv.twitch.android.shared.broadcast.ui

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the start/stop broadcast button when its presenter shows it.
 */
class BroadcastButtonViewFactory @Inject constructor(
    private val context: Context
) : ViewDelegateFactory<BroadcastButtonViewDelegate>() {
    override fun createViewDelegate() = BroadcastButtonViewDelegate(context)
}
