/*
 * Builds the stories screen's options menu and turns taps on it into events for subscribers.
 * onCreateMenu hides the shared activity provider's items, then inflates and tints the stories
 * menu. onMenuItemSelected maps the create and sort action ids to events pushed through the
 * delegated dispatcher.
 */
package tv.twitch.android.feature.creator.stories.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.feature.creator.stories.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class CreatorStoriesMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val menuItemProvider: PrimaryFragmentActivityMenuItemProvider,
    private val eventDispatcher: EventDispatcher<MenuEvent>,
) : IEventDispatcher<CreatorStoriesMenuPresenter.MenuEvent> by eventDispatcher, MenuProvider {

    sealed class MenuEvent {
        object CreateBriefClicked : MenuEvent()
        object SortBriefsClicked : MenuEvent()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        activity.let {
            // Runs before inflation so that the items added next are not hidden along with the
            // rest.
            menuItemProvider.hideAll(menu)
            menuInflater.inflate(R.menu.creator_stories_menu, menu)
            // Tints the newly inflated items with text_base; no toolbar is passed.
            ThemeManager.tintMenuItems(
                context = it,
                toolbar = null,
                menu = menu,
                colorRes = tv.twitch.android.core.resources.R.color.text_base,
            )
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_create_story -> pushEvent(MenuEvent.CreateBriefClicked)
            R.id.action_sort_stories -> pushEvent(MenuEvent.SortBriefsClicked)
        }

        // Every selection is reported as handled, even one whose id matches neither action and so
        // pushes no event.
        return true
    }
}
