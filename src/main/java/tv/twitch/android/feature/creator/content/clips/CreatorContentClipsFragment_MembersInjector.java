package tv.twitch.android.feature.creator.content.clips;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.feature.creator.content.fragment.CreatorContentOptionsMenuPresenter;

/**
 * Each inject method writes one field of the fragment directly, so those fields must stay visible
 * to this package (not private). Nothing here checks for null.
 */
public final class CreatorContentClipsFragment_MembersInjector implements MembersInjector<CreatorContentClipsFragment> {
    /**
     * The fragment's presenter is replaced with whatever instance is passed, including null.
     */
    public static void injectPresenter(CreatorContentClipsFragment creatorContentClipsFragment, CreatorContentClipsPresenter creatorContentClipsPresenter) {
        creatorContentClipsFragment.presenter = creatorContentClipsPresenter;
    }

    public static void injectOptionsMenuPresenter(CreatorContentClipsFragment creatorContentClipsFragment, CreatorContentOptionsMenuPresenter creatorContentOptionsMenuPresenter) {
        creatorContentClipsFragment.optionsMenuPresenter = creatorContentOptionsMenuPresenter;
    }

    /**
     * The fragment receives the action-bar and bottom-navigation hosts as interfaces, not as a
     * concrete activity type.
     */
    public static void injectHasCollapsibleActionBar(CreatorContentClipsFragment creatorContentClipsFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        creatorContentClipsFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }

    public static void injectHasBottomNavigation(CreatorContentClipsFragment creatorContentClipsFragment, HasBottomNavigation hasBottomNavigation) {
        creatorContentClipsFragment.hasBottomNavigation = hasBottomNavigation;
    }
}
