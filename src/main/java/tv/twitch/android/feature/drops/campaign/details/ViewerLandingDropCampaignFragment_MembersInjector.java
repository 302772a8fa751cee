/*
 * Sets the presenter, the campaign view helper and the navigator on a
 * ViewerLandingDropCampaignFragment. Unlike DropCampaignFragment's injector, it sets no
 * picture-in-picture settings, bottom navigation or menu item provider, and it offers a static
 * create factory. injectMembers reads the three providers in that order and writes each value
 * directly to its field.
 */
package tv.twitch.android.feature.drops.campaign.details;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.navigator.Navigator;

public final class ViewerLandingDropCampaignFragment_MembersInjector implements MembersInjector<ViewerLandingDropCampaignFragment> {
    private final Provider<DropCampaignPresenter> presenterProvider;
    private final Provider<DropCampaignViewHelper> campaignViewHelperProvider;
    private final Provider<Navigator> navigatorProvider;

    public ViewerLandingDropCampaignFragment_MembersInjector(Provider<DropCampaignPresenter> presenterProvider, Provider<DropCampaignViewHelper> campaignViewHelperProvider, Provider<Navigator> navigatorProvider) {
        this.presenterProvider = presenterProvider;
        this.campaignViewHelperProvider = campaignViewHelperProvider;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Returns a new injector on every call; the providers are stored as given, not fetched, so the
     * call builds none of the three dependencies.
     */
    public static MembersInjector<ViewerLandingDropCampaignFragment> create(Provider<DropCampaignPresenter> presenterProvider, Provider<DropCampaignViewHelper> campaignViewHelperProvider, Provider<Navigator> navigatorProvider) {
        return new ViewerLandingDropCampaignFragment_MembersInjector(presenterProvider, campaignViewHelperProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(ViewerLandingDropCampaignFragment instance) {
        // A provider whose get() throws stops injection there, leaving the later fields as they
        // were.
        injectPresenter(instance, presenterProvider.get());
        injectCampaignViewHelper(instance, campaignViewHelperProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }
    public static void injectPresenter(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, DropCampaignPresenter dropCampaignPresenter) {
        viewerLandingDropCampaignFragment.presenter = dropCampaignPresenter;
    }

    public static void injectCampaignViewHelper(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, DropCampaignViewHelper dropCampaignViewHelper) {
        viewerLandingDropCampaignFragment.campaignViewHelper = dropCampaignViewHelper;
    }

    /**
     * The navigator takes the place that bottom navigation and the menu item provider fill in
     * DropCampaignFragment.
     */
    public static void injectNavigator(ViewerLandingDropCampaignFragment viewerLandingDropCampaignFragment, Navigator navigator) {
        viewerLandingDropCampaignFragment.navigator = navigator;
    }
}
