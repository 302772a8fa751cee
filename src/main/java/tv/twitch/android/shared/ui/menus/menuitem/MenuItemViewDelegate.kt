/*
 * Inflates the sub-menu row layout and renders presenter State into its title, description and
 * auxiliary text views. A tap anywhere on the row's root view is sent out as the single Click
 * event.
 */
package tv.twitch.android.shared.ui.menus.menuitem

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.menus.R

class MenuItemViewDelegate(context: Context) : RxViewDelegate<MenuItemPresenter.State, MenuItemPresenter.Event.View>(
        LayoutInflater
                .from(context)
                .inflate(R.layout.sub_menu_recycler_item, null, false)
) {

    private val title: TextView = findView(R.id.menu_item_title)
    private val description: TextView = findView(R.id.menu_item_description)
    private val auxiliaryInfo: TextView = findView(R.id.auxiliary_text)

    init {
        contentView.setOnClickListener { eventDispatcher.pushEvent(MenuItemPresenter.Event.View.Click) }
    }

    /**
     * A null field hides its view and also sets that view's text to null, so no text from an
     * earlier state remains.
     */
    override fun render(state: MenuItemPresenter.State) {
        title.visibilityForBoolean(state.title != null)
        title.text = state.title?.getString(context)

        description.visibilityForBoolean(state.description != null)
        description.text = state.description?.getString(context)

        auxiliaryInfo.visibilityForBoolean(state.auxiliaryInfo != null)
        auxiliaryInfo.text = state.auxiliaryInfo?.getString(context)
    }

}
