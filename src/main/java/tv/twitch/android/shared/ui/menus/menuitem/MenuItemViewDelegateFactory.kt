/*
 * Builds a new MenuItemViewDelegate on each createViewDelegate call, using the injected
 * FragmentActivity as the Context for inflating the layout.
 */
package tv.twitch.android.shared.ui.menus.menuitem

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class MenuItemViewDelegateFactory @Inject constructor(private val activity: FragmentActivity) : ViewDelegateFactory<MenuItemViewDelegate>() {
    override fun createViewDelegate(): MenuItemViewDelegate {
        return MenuItemViewDelegate(activity)
    }
}
