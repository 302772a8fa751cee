/*
 * Populates a DropsPagerFragment in one pass. The picture-in-picture settings field it has as a
 * TwitchMvpFragment is set through that class's own static injector. Its remaining three fields
 * are set through the setters here. Each injectMembers call fetches a value from every provider
 * once and assigns it.
 */
package tv.twitch.android.feature.drops;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Fills TwitchMvpFragment's picture-in-picture settings, then the presenter, bottom navigation and
 * menu item provider. The viewer landing variant gets only the presenter. Arguments are assigned
 * unchecked, so a null is stored.
 */
public final class DropsPagerFragment_MembersInjector implements MembersInjector<DropsPagerFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<DropsPagerPresenter> presenterProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

    /**
     * Keeps the four providers in the order injectMembers later reads them; nothing is fetched at
     * construction.
     */
    public DropsPagerFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<DropsPagerPresenter> presenterProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
        this.menuItemProvider = menuItemProvider;
    }

    @Override
    public void injectMembers(DropsPagerFragment instance) {
        // The inherited field is set first, by delegating to the superclass injector, so it is in
        // place before any field declared on the fragment itself.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
        injectMenuItemProvider(instance, menuItemProvider.get());
    }

    /**
     * Public and static so another injector or a test can set this one field without building an
     * instance of this class.
     */
    public static void injectPresenter(DropsPagerFragment dropsPagerFragment, DropsPagerPresenter dropsPagerPresenter) {
        dropsPagerFragment.presenter = dropsPagerPresenter;
    }

    public static void injectHasBottomNavigation(DropsPagerFragment dropsPagerFragment, HasBottomNavigation hasBottomNavigation) {
        dropsPagerFragment.hasBottomNavigation = hasBottomNavigation;
    }

    public static void injectMenuItemProvider(DropsPagerFragment dropsPagerFragment, PrimaryFragmentActivityMenuItemProvider primaryFragmentActivityMenuItemProvider) {
        dropsPagerFragment.menuItemProvider = primaryFragmentActivityMenuItemProvider;
    }
}
