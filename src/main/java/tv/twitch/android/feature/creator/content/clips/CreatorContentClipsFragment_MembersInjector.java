/*
 * Copies five values from Dagger providers into a CreatorContentClipsFragment each time
 * injectMembers is called with that fragment. injectMembers first hands the picture-in-picture
 * settings to the TwitchMvpFragment injector, which writes a field the fragment inherits from that
 * base type. It then calls this class's own static setters for the presenter, the options menu
 * presenter, the collapsible action bar and the bottom navigation. Each static setter can also be
 * called alone to set just its one field.
 */
package tv.twitch.android.feature.creator.content.clips;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.feature.creator.content.fragment.CreatorContentOptionsMenuPresenter;

/**
 * Each static inject method writes one field of the fragment directly, so those fields must stay
 * visible to this package (not private). Nothing here checks for null.
 */
public final class CreatorContentClipsFragment_MembersInjector implements MembersInjector<CreatorContentClipsFragment> {
    /**
     * One provider per injected field. The constructor only stores them and asks none for a value,
     * so nothing is resolved until injectMembers runs.
     */
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<CreatorContentClipsPresenter> presenterProvider;
    private final Provider<CreatorContentOptionsMenuPresenter> optionsMenuPresenterProvider;
    private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

    public CreatorContentClipsFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<CreatorContentClipsPresenter> presenterProvider, Provider<CreatorContentOptionsMenuPresenter> optionsMenuPresenterProvider, Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.optionsMenuPresenterProvider = optionsMenuPresenterProvider;
        this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    }

    @Override
    public void injectMembers(CreatorContentClipsFragment instance) {
        // get() is called once per provider on each injectMembers call. Whether two fragments end
        // up sharing an instance depends on how each provider is bound, not on this class.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectOptionsMenuPresenter(instance, optionsMenuPresenterProvider.get());
        injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    }

    /**
     * The assignment overwrites any presenter already set. Calling injectMembers twice on one
     * fragment replaces all five fields with fresh provider results.
     */
    public static void injectPresenter(CreatorContentClipsFragment creatorContentClipsFragment, CreatorContentClipsPresenter creatorContentClipsPresenter) {
        creatorContentClipsFragment.presenter = creatorContentClipsPresenter;
    }

    public static void injectOptionsMenuPresenter(CreatorContentClipsFragment creatorContentClipsFragment, CreatorContentOptionsMenuPresenter creatorContentOptionsMenuPresenter) {
        creatorContentClipsFragment.optionsMenuPresenter = creatorContentOptionsMenuPresenter;
    }

    public static void injectHasCollapsibleActionBar(CreatorContentClipsFragment creatorContentClipsFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        creatorContentClipsFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }

    public static void injectHasBottomNavigation(CreatorContentClipsFragment creatorContentClipsFragment, HasBottomNavigation hasBottomNavigation) {
        creatorContentClipsFragment.hasBottomNavigation = hasBottomNavigation;
    }
}
