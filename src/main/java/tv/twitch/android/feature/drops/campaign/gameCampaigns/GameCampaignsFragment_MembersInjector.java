package tv.twitch.android.feature.drops.campaign.gameCampaigns;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Takes the same three kinds of dependency as DropsPagerFragment, with GameCampaignsPresenter in
 * place of the pager presenter. Fields are assigned directly, so they must stay reachable here.
 */
public final class GameCampaignsFragment_MembersInjector implements MembersInjector<GameCampaignsFragment> {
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
