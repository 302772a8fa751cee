/*
 * Populates a DropCampaignFragment in one pass. The inherited picture-in-picture settings go
 * through TwitchMvpFragment's injector first. The view helper, menu item provider, presenter and
 * bottom navigation follow, through the static setters below. The constructor stores the five
 * providers without calling them, and each injectMembers call fetches a value from every one of
 * them in that order.
 */
package tv.twitch.android.feature.drops.campaign.details;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Fills four fields, and TwitchMvpFragment's picture-in-picture settings, each by a plain
 * assignment, so a second call replaces the earlier value. The viewer landing variant takes a
 * Navigator instead of bottom navigation and a menu item provider.
 */
public final class DropCampaignFragment_MembersInjector implements MembersInjector<DropCampaignFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<DropCampaignViewHelper> campaignViewHelperProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;
    private final Provider<DropCampaignPresenter> presenterProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

    /**
     * Nothing is fetched here, so building the injector creates none of the dependencies.
     */
    public DropCampaignFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<DropCampaignViewHelper> campaignViewHelperProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider, Provider<DropCampaignPresenter> presenterProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.campaignViewHelperProvider = campaignViewHelperProvider;
        this.menuItemProvider = menuItemProvider;
        this.presenterProvider = presenterProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    }

    @Override
    public void injectMembers(DropCampaignFragment instance) {
        // Delegates to the superclass injector, so the field declared on TwitchMvpFragment is
        // written by the code that owns it, before any field of this class.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        // The view helper is set before the presenter; both are plain field writes, so the order
        // matters only if a get() has side effects or throws, and in the second case every later
        // field stays unset.
        injectCampaignViewHelper(instance, campaignViewHelperProvider.get());
        injectMenuItemProvider(instance, menuItemProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    }

    /**
     * The setters are public and static, so another injector or a test can fill a single field
     * without an instance of this class.
     */
    public static void injectPresenter(DropCampaignFragment dropCampaignFragment, DropCampaignPresenter dropCampaignPresenter) {
        dropCampaignFragment.presenter = dropCampaignPresenter;
    }

    public static void injectHasBottomNavigation(DropCampaignFragment dropCampaignFragment, HasBottomNavigation hasBottomNavigation) {
        dropCampaignFragment.hasBottomNavigation = hasBottomNavigation;
    }

    public static void injectCampaignViewHelper(DropCampaignFragment dropCampaignFragment, DropCampaignViewHelper dropCampaignViewHelper) {
        dropCampaignFragment.campaignViewHelper = dropCampaignViewHelper;
    }

    public static void injectMenuItemProvider(DropCampaignFragment dropCampaignFragment, PrimaryFragmentActivityMenuItemProvider primaryFragmentActivityMenuItemProvider) {
        dropCampaignFragment.menuItemProvider = primaryFragmentActivityMenuItemProvider;
    }
}
