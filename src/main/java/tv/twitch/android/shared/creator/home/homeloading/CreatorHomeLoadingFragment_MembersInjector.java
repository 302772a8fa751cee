package tv.twitch.android.shared.creator.home.homeloading;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.routing.routers.menu.CreatorModeMenuHelper;

/**
 * Each method sets one fragment field directly, with no null check. Those fields must stay visible
 * to this package for these writes to compile.
 */
public final class CreatorHomeLoadingFragment_MembersInjector implements MembersInjector<CreatorHomeLoadingFragment> {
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
