/*
 * Inflates the menu_section_header layout without a parent and renders the presenter's state into
 * its title and subtitle text views.
 */
package tv.twitch.android.shared.ui.menus.menusectionheader

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.menus.R

class MenuSectionHeaderViewDelegate(context: Context) :
    RxViewDelegate<MenuSectionHeaderPresenter.State, ViewDelegateEvent>(
        LayoutInflater.from(context).inflate(R.layout.menu_section_header, null, false)
    ) {

    private val title = findView<TextView>(R.id.section_title)
    private val subtitle = findView<TextView>(R.id.section_subtitle)

    override fun render(state: MenuSectionHeaderPresenter.State) {
        // Each line is visible only when its resource is non-null, and a null resource also sets
        // that text to null, so a hidden line keeps no earlier text.
        title.visibilityForBoolean(state.title != null)
        title.text = state.title?.getString(context)
        subtitle.visibilityForBoolean(state.subtitle != null)
        subtitle.text = state.subtitle?.getString(context)
    }
}
