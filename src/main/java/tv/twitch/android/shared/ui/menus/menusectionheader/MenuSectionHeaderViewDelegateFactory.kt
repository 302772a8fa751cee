/*
 * Creates the header's view delegate, passing the injected activity as the Context its layout is
 * inflated with.
 */
package tv.twitch.android.shared.ui.menus.menusectionheader

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class MenuSectionHeaderViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MenuSectionHeaderViewDelegate>() {

    override fun createViewDelegate() = MenuSectionHeaderViewDelegate(activity)
}
