/*
 * Sets only the presenter of a ViewerLandingGameCampaignsFragment. It uses the same
 * GameCampaignsPresenter type as GameCampaignsFragment but none of that fragment's other
 * dependencies. Each injectMembers call fetches one presenter and writes it directly to the field.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewerLandingGameCampaignsFragment_MembersInjector implements MembersInjector<ViewerLandingGameCampaignsFragment> {
    private final Provider<GameCampaignsPresenter> presenterProvider;

    public ViewerLandingGameCampaignsFragment_MembersInjector(Provider<GameCampaignsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ViewerLandingGameCampaignsFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Public and static, so the field can be set without an instance of this injector.
     */
    public static void injectPresenter(ViewerLandingGameCampaignsFragment viewerLandingGameCampaignsFragment, GameCampaignsPresenter gameCampaignsPresenter) {
        viewerLandingGameCampaignsFragment.presenter = gameCampaignsPresenter;
    }
}
