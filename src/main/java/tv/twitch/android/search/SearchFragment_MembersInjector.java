/*
 * Dagger builds this injector from five providers, and injectMembers then fills a SearchFragment's
 * dependencies. Each call to injectMembers asks every provider for one value, in a fixed order:
 * the picture-in-picture settings first, through TwitchMvpFragment_MembersInjector, then the
 * presenter, toolbar presenter, bottom navigation and menu item provider. The static inject
 * methods also work on their own, so a single field can be set without building an injector.
 * Whether repeated calls yield the same instances depends on the provider bindings, not on this
 * class.
 */
package tv.twitch.android.search;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.search.toolbar.SearchToolbarPresenter;

/**
 * Dagger field injection for SearchFragment. Each static inject method assigns exactly one field,
 * so those fields must be at least package-visible to this class.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
    /**
     * Its value is assigned through TwitchMvpFragment_MembersInjector rather than by a method of
     * this class.
     */
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<SearchPresenter> presenterProvider;
    private final Provider<SearchToolbarPresenter> toolbarPresenterProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;

    public SearchFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<SearchPresenter> presenterProvider, Provider<SearchToolbarPresenter> toolbarPresenterProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.toolbarPresenterProvider = toolbarPresenterProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
        this.menuItemProviderProvider = menuItemProviderProvider;
    }

    /**
     * Static factory that does the same as the constructor; the providers are only stored here,
     * and no value is fetched until injectMembers runs.
     */
    public static MembersInjector<SearchFragment> create(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<SearchPresenter> presenterProvider, Provider<SearchToolbarPresenter> toolbarPresenterProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider) {
        return new SearchFragment_MembersInjector(mPictureInPictureSettingsProvider, presenterProvider, toolbarPresenterProvider, hasBottomNavigationProvider, menuItemProviderProvider);
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        // Called before the fragment's own fields, keeping the order used above.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectToolbarPresenter(instance, toolbarPresenterProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
        injectMenuItemProvider(instance, menuItemProviderProvider.get());
    }

    /**
     * Overwrites the field without a null check; the same applies to the three setters below.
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
