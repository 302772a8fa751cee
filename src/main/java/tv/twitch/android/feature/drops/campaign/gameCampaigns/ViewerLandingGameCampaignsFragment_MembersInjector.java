package tv.twitch.android.feature.drops.campaign.gameCampaigns;

import dagger.MembersInjector;

/**
 * Presenter only. It takes the same GameCampaignsPresenter type as GameCampaignsFragment.
 */
public final class ViewerLandingGameCampaignsFragment_MembersInjector implements MembersInjector<ViewerLandingGameCampaignsFragment> {
    public static void injectPresenter(ViewerLandingGameCampaignsFragment viewerLandingGameCampaignsFragment, GameCampaignsPresenter gameCampaignsPresenter) {
        viewerLandingGameCampaignsFragment.presenter = gameCampaignsPresenter;
    }
}
