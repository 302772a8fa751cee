/*
 * Binds a clickable row with a title and an icon. Render copies State into the two views, and a
 * click anywhere on the root pushes IconRowItemClicked. When the title is Spanned, GlideHelper
 * loads the images embedded in it into the title view.
 */
package tv.twitch.android.shared.chat.settings.rowitems

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.settings.R
import tv.twitch.android.shared.ui.elements.GlideHelper

class IconRowItemViewDelegate(root: View) :
    RxViewDelegate<IconRowItemViewDelegate.State, IconRowItemViewDelegate.Event>(root.context, root) {

    data class State(
        val title: CharSequence,
        val icon: Drawable?,
        val iconDescription: String?
    ) : ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        object IconRowItemClicked : Event()
    }

    private val title = findView<TextView>(R.id.menu_item_title)
    private val icon = findView<ImageView>(R.id.icon)

    init {
        // The listener is on the whole content view, so taps on the title or icon also count.
        contentView.setOnClickListener {
            pushEvent(Event.IconRowItemClicked)
        }
    }

    override fun render(state: State) {
        title.text = state.title
        // Null icon or description values clear the view, leaving nothing from an earlier render.
        icon.setImageDrawable(state.icon)
        icon.contentDescription = state.iconDescription
        (state.title as? Spanned)?.let {
            GlideHelper.loadImagesFromSpanned(context, it, title)
        }
    }
}
