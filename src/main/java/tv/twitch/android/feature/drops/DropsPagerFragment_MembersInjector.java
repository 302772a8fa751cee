package tv.twitch.android.feature.drops;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Fills the presenter, bottom navigation and menu item provider. The viewer landing variant gets
 * only the presenter. Arguments are assigned unchecked, so a null is stored.
 */
public final class DropsPagerFragment_MembersInjector implements MembersInjector<DropsPagerFragment> {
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
