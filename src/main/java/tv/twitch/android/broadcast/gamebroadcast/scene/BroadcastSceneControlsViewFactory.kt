package tv.twitch.android.broadcast.gamebroadcast.scene

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the scene buttons (gaming, chatting, be right back) of the stream controls.
 */
class BroadcastSceneControlsViewFactory @Inject constructor(
    private val context: Context
) : ViewDelegateFactory<BroadcastSceneControlsViewDelegate>() {
    override fun createViewDelegate() = BroadcastSceneControlsViewDelegate(context)
}
