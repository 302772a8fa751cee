/*
 * Builds the page for a single game or category from injected presenters. In onCreate it registers
 * the content, header and follow button presenters, plus the mini controller presenter when one is
 * provided, for lifecycle events. onCreateView attaches a header view delegate and a filterable
 * content view delegate, returns the content delegate's view, and adds this fragment as a menu
 * provider tied to the view lifecycle. When the menu is created, the fragment tints items, clears
 * the title, hides three shared activity items and hands the follow action's view to the follow
 * button presenter. Back presses go to the content presenter.
 */
package tv.twitch.android.feature.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.feature.category.header.CategoryHeaderPresenter
import tv.twitch.android.feature.category.header.CategoryHeaderViewDelegate
import tv.twitch.android.feature.category.header.GamesFollowButtonPresenter
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentViewDelegate
import tv.twitch.android.shared.follow.button.FollowButtonViewDelegate
import tv.twitch.android.util.Optional

/**
 * The page for a specific game/category.
 */
class CategoryFragment : TwitchDaggerFragment(), BackPressListener, MenuProvider {
    @Inject lateinit var categoryPresenter: FilterableContentPresenter
    @Inject lateinit var categoryHeaderPresenter: CategoryHeaderPresenter
    @Inject lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
    @Inject lateinit var followButtonPresenter: GamesFollowButtonPresenter

    /**
     * When this Optional is empty, no mini controller presenter is registered. Only a present
     * value is passed to registerForLifecycleEvents.
     */
    @Inject lateinit var twitchMinicontrollerPresenterOptional: Optional<TwitchMiniControllerPresenter>

    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(categoryPresenter)
        registerForLifecycleEvents(categoryHeaderPresenter)
        registerForLifecycleEvents(followButtonPresenter)
        twitchMinicontrollerPresenterOptional.ifPresent { registerForLifecycleEvents(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val headerDelegate = CategoryHeaderViewDelegate(context, container)
        categoryHeaderPresenter.attachViewDelegate(headerDelegate)
        // The provider is bound to viewLifecycleOwner with RESUMED. Its menu items are added once
        // the view reaches RESUMED and removed when it drops below that state. The provider is
        // removed for good when the view is destroyed, so a recreated view adds it fresh.
        activity?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val filterableContentViewDelegate = FilterableContentViewDelegate(
            context,
            container
        )
        categoryPresenter.attach(filterableContentViewDelegate)
        return filterableContentViewDelegate.contentView
    }

    override fun onBackPressed(): Boolean {
        // The presenter's boolean is returned unchanged, so it alone decides whether the press
        // counts as consumed.
        return categoryPresenter.onBackPressed()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // This runs before this fragment's own actions are inflated, so the tint only reaches
        // items already in the menu.
        ThemeManager.tintMenuItems(requireContext(), hasCollapsibleActionBar.toolbar, menu, CoreR.color.text_base)
        setEmptyPageTitle()
        // Any of these findItem calls may return null, so each item is hidden only if it is
        // present.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
        menuInflater.inflate(R.menu.category_fragment_actions, menu)
        val context = requireContext()
        // This lookup has no null check, so the inflated menu must contain action_follow. Its
        // action view must also be a ButtonIcon, or the cast below throws a ClassCastException.
        val actionView = menu.findItem(R.id.action_follow).actionView

        // A new view delegate is given to the follow presenter every time the menu is created.
        followButtonPresenter.setViewDelegate(FollowButtonViewDelegate(
            context,
            actionView as ButtonIcon
        ))
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns false for every item, so no selection is consumed here and other menu handlers
        // still get the event.
        return false
    }

    companion object
}
