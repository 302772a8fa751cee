/*
 * Fills a GameCampaignsFragment. The inherited picture-in-picture settings go through
 * TwitchMvpFragment's injector, then its presenter, menu item provider and bottom navigation
 * through the setters below. injectMembers calls get() on every provider once per injection.
 * Whether the fragment shares an instance with other screens therefore depends on how each binding
 * is scoped, not on this class.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Takes the same three kinds of dependency as DropsPagerFragment, with GameCampaignsPresenter in
 * place of the pager presenter, and fills TwitchMvpFragment's picture-in-picture settings too.
 * Fields are assigned directly, so they must stay reachable here.
 */
public final class GameCampaignsFragment_MembersInjector implements MembersInjector<GameCampaignsFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<GameCampaignsPresenter> presenterProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

    /**
     * Stores the providers only; the first get() happens in injectMembers.
     */
    public GameCampaignsFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<GameCampaignsPresenter> presenterProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.menuItemProvider = menuItemProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    }

    @Override
    public void injectMembers(GameCampaignsFragment instance) {
        // Set first, by the superclass's injector, so the field declared there is written by the
        // code that owns it.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        // The menu item provider is read before bottom navigation here, the reverse of
        // DropsPagerFragment's order; if a get() throws, the fields after it stay unset.
        injectMenuItemProvider(instance, menuItemProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    }

    public static void injectPresenter(GameCampaignsFragment gameCampaignsFragment, GameCampaignsPresenter gameCampaignsPresenter) {
        gameCampaignsFragment.presenter = gameCampaignsPresenter;
    }

    public static void injectHasBottomNavigation(GameCampaignsFragment gameCampaignsFragment, HasBottomNavigation hasBottomNavigation) {
        gameCampaignsFragment.hasBottomNavigation = hasBottomNavigation;
    }

    public static void injectMenuItemProvider(GameCampaignsFragment gameCampaignsFragment, PrimaryFragmentActivityMenuItemProvider primaryFragmentActivityMenuItemProvider) {
        gameCampaignsFragment.menuItemProvider = primaryFragmentActivityMenuItemProvider;
    }
}
