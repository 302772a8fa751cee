/*
 * Performs Dagger member injection for the creator-home loading fragment, filling four fields from
 * four providers. injectMembers first sets the picture-in-picture settings through the base
 * fragment's injector. It then sets the bottom-navigation handle, the presenter and the menu
 * helper through this class's own static setters.
 */
package tv.twitch.android.shared.creator.home.homeloading;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.routing.routers.menu.CreatorModeMenuHelper;

public final class CreatorHomeLoadingFragment_MembersInjector implements MembersInjector<CreatorHomeLoadingFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;
    private final Provider<CreatorHomeLoadingPresenter> presenterProvider;
    private final Provider<CreatorModeMenuHelper> menuHelperProvider;

    public CreatorHomeLoadingFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider, Provider<CreatorHomeLoadingPresenter> presenterProvider, Provider<CreatorModeMenuHelper> menuHelperProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
        this.presenterProvider = presenterProvider;
        this.menuHelperProvider = menuHelperProvider;
    }

    @Override
    public void injectMembers(CreatorHomeLoadingFragment instance) {
        // The inherited picture-in-picture field is set through TwitchMvpFragment_MembersInjector
        // rather than written here.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        // Each provider's get runs once per injectMembers call, in the order shown. The fragment's
        // fields stay unset until this method has run, so the fragment's code must not use them
        // before injection.
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectMenuHelper(instance, menuHelperProvider.get());
    }

    /**
     * These setters write straight into the fragment's fields from another class, so those fields
     * cannot be private.
     */
    public static void injectPresenter(CreatorHomeLoadingFragment creatorHomeLoadingFragment, CreatorHomeLoadingPresenter creatorHomeLoadingPresenter) {
        creatorHomeLoadingFragment.presenter = creatorHomeLoadingPresenter;
    }

    public static void injectMenuHelper(CreatorHomeLoadingFragment creatorHomeLoadingFragment, CreatorModeMenuHelper creatorModeMenuHelper) {
        creatorHomeLoadingFragment.menuHelper = creatorModeMenuHelper;
    }

    public static void injectHasBottomNavigation(CreatorHomeLoadingFragment creatorHomeLoadingFragment, HasBottomNavigation hasBottomNavigation) {
        creatorHomeLoadingFragment.hasBottomNavigation = hasBottomNavigation;
    }
}
