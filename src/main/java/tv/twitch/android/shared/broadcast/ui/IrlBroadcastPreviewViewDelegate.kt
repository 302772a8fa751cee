/*
 * Places the latest preview TextureView inside the given container and attaches the optional touch
 * listener to it.
 */
package tv.twitch.android.shared.broadcast.ui

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class IrlBroadcastPreviewViewDelegate(
    context: Context,
    private val onTouchListener: View.OnTouchListener?,

    private val container: ViewGroup,
) : RxViewDelegate<IrlBroadcastPreviewPresenter.State, ViewDelegateEvent>(
    context,
    container,
) {
    override fun render(state: IrlBroadcastPreviewPresenter.State) {
        addTextureViewToContainer(state.preview)
    }

    private fun addTextureViewToContainer(view: TextureView) {
        // Clearing first leaves only one preview in the container. It also detaches a view
        // rendered again, because addView would fail on a child that still has a parent.
        container.removeAllViews()
        container.addView(view)
        // A null listener removes touch handling from the view.
        view.setOnTouchListener(onTouchListener)
    }
}
