package tv.twitch.android.feature.creator.content.clipmanager;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Writes the fragment's fields directly, so those fields must stay visible to this package.
 */
public final class CreatorContentClipManagerFragment_MembersInjector implements MembersInjector<CreatorContentClipManagerFragment> {
    /**
     * Each inject method overwrites one field with no null check, so a later call replaces an
     * earlier value.
     */
    public static void injectPresenter(CreatorContentClipManagerFragment instance, CreatorContentClipManagerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectHasBottomNavigation(CreatorContentClipManagerFragment instance, HasBottomNavigation hasBottomNavigation) {
        instance.hasBottomNavigation = hasBottomNavigation;
    }

    public static void injectMenuItemProvider(CreatorContentClipManagerFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
        instance.menuItemProvider = menuItemProvider;
    }

    public static void injectTransitionHelper(CreatorContentClipManagerFragment instance, TransitionHelper transitionHelper) {
        instance.transitionHelper = transitionHelper;
    }
}
