package tv.twitch.android.search;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.search.toolbar.SearchToolbarPresenter;

/**
 * Dagger field injection for SearchFragment. Each static method assigns exactly one field, so
 * those fields must be at least package-visible to this class.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {

    /**
     * Plain assignment: whatever is passed, including null, replaces the current value.
     */
    public static void injectPresenter(SearchFragment instance, SearchPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToolbarPresenter(SearchFragment instance, SearchToolbarPresenter toolbarPresenter) {
        instance.toolbarPresenter = toolbarPresenter;
    }

    public static void injectHasBottomNavigation(SearchFragment instance, HasBottomNavigation hasBottomNavigation) {
        instance.hasBottomNavigation = hasBottomNavigation;
    }

    public static void injectMenuItemProvider(SearchFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
        instance.menuItemProvider = menuItemProvider;
    }
}
