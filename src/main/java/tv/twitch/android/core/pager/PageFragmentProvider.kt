package tv.twitch.android.core.pager

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The pages of a tabbed pager: their fragments, titles and optional tab views, and the pager's
 * life cycle and tab switches handed on to the screen that owns them.
 */
interface PageFragmentProvider {
    fun createFragment(position: Int): Fragment

    fun getPageTitle(position: Int): CharSequence?

    fun getTotalPagesCount(): Int

    fun getCustomTabView(position: Int): View?

    fun onViewAttached()

    fun onViewDetached()

    fun onActive()

    fun onInactive()

    fun onConfigurationChanged()

    fun onPageSelected(position: Int, otherPosition: Int)
}
