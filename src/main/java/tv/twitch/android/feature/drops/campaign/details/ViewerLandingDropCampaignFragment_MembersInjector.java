package tv.twitch.android.feature.drops.campaign.details;

import dagger.MembersInjector;

import tv.twitch.android.navigator.Navigator;

/**
 * Uses the same presenter and view helper types as DropCampaignFragment. It adds a Navigator and
 * has no bottom navigation or menu item provider.
 */
public final class ViewerLandingDropCampaignFragment_MembersInjector implements MembersInjector<ViewerLandingDropCampaignFragment> {
    public static void injectPresenter(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, DropCampaignPresenter dropCampaignPresenter) {
        viewerLandingDropCampaignFragment.presenter = dropCampaignPresenter;
    }

    public static void injectCampaignViewHelper(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, DropCampaignViewHelper dropCampaignViewHelper) {
        viewerLandingDropCampaignFragment.campaignViewHelper = dropCampaignViewHelper;
    }

    public static void injectNavigator(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, Navigator navigator) {
        viewerLandingDropCampaignFragment.navigator = navigator;
    }
}
