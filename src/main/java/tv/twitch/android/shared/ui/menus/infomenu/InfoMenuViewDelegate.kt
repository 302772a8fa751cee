/*
 * Renders a single info row (icon, title, optional description) and emits InfoMenuItemClicked when
 * its root view is tapped. State is a plain class whose hand-written equals, hashCode and toString
 * cover all four fields, which gives it data-class-like value equality. Each render sets every
 * view from the given state.
 */
package tv.twitch.android.shared.ui.menus.infomenu

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R

class InfoMenuViewDelegate(root: View) : RxViewDelegate<InfoMenuViewDelegate.State, InfoMenuViewDelegate.Event>(
    root.context,
    root
) {
    sealed class Event : ViewDelegateEvent {
        object InfoMenuItemClicked : Event()
    }

    /**
     * shouldTint defaults to true, which leaves the icon tint from the layout in place.
     */
    class State(val title: String, val icon: Drawable?, val description: String?, val shouldTint: Boolean = true) :
        ViewDelegateState {

        /**
         * Drawables are compared with equals, which for Drawable is identity unless a subclass
         * overrides it. As a result, two States holding separately created copies of the same
         * image are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (title != other.title) return false
            if (icon != other.icon) return false
            if (description != other.description) return false
            if (shouldTint != other.shouldTint) return false

            return true
        }

        /**
         * This uses the usual 31-multiplier combination, where null fields add 0. It is kept
         * consistent with equals, so equal States hash alike.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + shouldTint.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(title=$title, icon=$icon, description=$description, shouldTint=$shouldTint)"
        }
    }

    private val icon = findView<ImageView>(R.id.icon)
    private val title = findView<TextView>(R.id.menu_item_title)
    private val description = findView<TextView>(R.id.menu_item_description)

    init {
        // The event carries no data, so a receiver with several rows must tell them apart by which
        // delegate emitted it.
        contentView.setOnClickListener { pushEvent(Event.InfoMenuItemClicked) }
    }


    override fun render(state: State) {
        icon.setImageDrawable(state.icon)
        icon.visibilityForBoolean(state.icon != null)
        // The tint is cleared only when an icon exists and tinting is turned off. With no icon,
        // the tint is left untouched.
        if (state.icon != null && !state.shouldTint)
            ImageViewCompat.setImageTintList(icon, null)
        title.text = state.title
        description.setTextAndVisibilityIfValid(state.description)
    }
}
