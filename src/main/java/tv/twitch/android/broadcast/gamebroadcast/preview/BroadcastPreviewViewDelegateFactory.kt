package tv.twitch.android.broadcast.gamebroadcast.preview

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the stream preview shown in the stream controls when its presenter shows it.
 */
class BroadcastPreviewViewDelegateFactory @Inject constructor(
    private val context: Context
) : ViewDelegateFactory<BroadcastPreviewViewDelegate>() {
    override fun createViewDelegate() = BroadcastPreviewViewDelegate(context)
}
