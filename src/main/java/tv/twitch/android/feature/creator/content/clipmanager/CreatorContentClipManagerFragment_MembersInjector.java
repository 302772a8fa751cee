/*
 * Fills the clip manager fragment's injected fields from four providers. injectMembers pulls one
 * value from each provider in a fixed order and assigns it through the static helpers, which can
 * also be called directly with ready values, for example in tests.
 */
package tv.twitch.android.feature.creator.content.clipmanager;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class CreatorContentClipManagerFragment_MembersInjector implements MembersInjector<CreatorContentClipManagerFragment> {
    private final Provider<CreatorContentClipManagerPresenter> presenterProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;

    public CreatorContentClipManagerFragment_MembersInjector(Provider<CreatorContentClipManagerPresenter> presenterProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider, Provider<TransitionHelper> transitionHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
        this.menuItemProvider = menuItemProvider;
        this.transitionHelperProvider = transitionHelperProvider;
    }

    @Override
    public void injectMembers(CreatorContentClipManagerFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
        injectMenuItemProvider(instance, menuItemProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
    }

    /**
     * The static setters write the fields directly, which requires those fields to be visible from
     * this package; they do not check for null.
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
