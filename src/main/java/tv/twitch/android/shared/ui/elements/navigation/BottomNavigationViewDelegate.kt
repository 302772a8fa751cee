/*
 * Shows a bottom tab bar from presenter State and pushes an ItemSelected event with the index of
 * each tapped tab. Each render rebuilds the tabs only when the item list changed, then selects the
 * highlighted tab, then applies visibility and theme colors. Items must be rendered before the
 * highlight, because the highlight's index is looked up in the new list. currentNavItems is the
 * only state kept between renders.
 */
package tv.twitch.android.shared.ui.elements.navigation

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationPresenter.State
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationPresenter.UpdateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR

class BottomNavigationViewDelegate(private val navigationView: AHBottomNavigation) :
    RxViewDelegate<State, UpdateEvent.View>(navigationView) {

    /**
     * Copy of the list last added to the view, compared with each new State to decide whether to
     * rebuild.
     */
    private val currentNavItems = mutableListOf<BottomNavigationItem>()

    init {
        navigationView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        navigationView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        navigationView.setTitleTextSize(
            navigationView.resources.getDimension(R.dimen.ttv_bottom_navigation_text_size_active),
            navigationView.resources.getDimension(R.dimen.ttv_bottom_navigation_text_size_inactive)
        )
        // The listener always returns false after pushing the event; tab changes coming from State
        // go through renderHighlightedItem.
        navigationView.setOnTabSelectedListener { index, _ ->
            pushEvent(UpdateEvent.View.ItemSelected(index))
            false
        }
    }

    override fun render(state: State) {
        renderNavigationItems(state.items)
        renderHighlightedItem(state.items, state.highlightedItem)
        setVisible(state.isVisible)
        setColors(state.theme)
    }

    private fun renderNavigationItems(newNavItems: List<BottomNavigationItem>) {
        // List equality compares items element by element, so an equal new list leaves tabs and
        // badges untouched.
        if (newNavItems == currentNavItems) return
        navigationView.removeAllItems()
        newNavItems.forEachIndexed { i, it ->
            navigationView.addItem(it.toAHBottomNavigationItem())
            if (it.badge != null) {
                navigationView.setNotification(it.badge.build(context), i)
            } else {
                // Each index gets a notification value, an empty string when the item has no
                // badge.
                navigationView.setNotification("", i)
            }
        }
        currentNavItems.clear()
        currentNavItems.addAll(newNavItems)
    }

    private fun renderHighlightedItem(
        oldNavItems: List<BottomNavigationItem>,
        oldHighlightedItem: BottomNavigationItem?
    ) {
        // A null or absent highlighted item gives -1 and nothing changes. Example: items [A, B,
        // C], highlighted C, current tab 0 gives index 2, so tab 2 is selected.
        val itemIndex = oldNavItems.indexOf(oldHighlightedItem)
        if (itemIndex == -1 || itemIndex == navigationView.currentItem) return
        navigationView.setCurrentItem(itemIndex, false)
    }

    private fun setColors(theme: AppTheme?) {
        // A null theme falls back to the saved app theme; the wrapped context makes the color
        // lookups below resolve for that theme.
        val savedAppTheme = theme ?: ThemeManager.getSavedAppTheme(context.applicationContext)
        val contextWrapper = ThemeManager.getContextWrapperForTheme(context, savedAppTheme)

        navigationView.setDefaultBackgroundColor(
            ContextCompat.getColor(
                contextWrapper,
                CoreResourcesR.color.bottom_bar_background
            )
        )

        navigationView.setAccentColor(
            ContextCompat.getColor(
                contextWrapper,
                CoreResourcesR.color.bottom_tab_active
            )
        )
        navigationView.setInactiveColor(
            ContextCompat.getColor(
                contextWrapper,
                CoreResourcesR.color.bottom_tab_inactive
            )
        )
    }
}
