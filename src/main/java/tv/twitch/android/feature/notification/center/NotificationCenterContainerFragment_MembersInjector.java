/*
 * Assigns a NotificationCenterContainerFragment its presenter and menu item provider, taken from
 * two Providers held since construction. injectMembers asks each provider for a value on every
 * call and writes the presenter first, then the menu item provider; the static methods do the same
 * field writes for a value obtained elsewhere.
 */
package tv.twitch.android.feature.notification.center;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.notification.center.view.NotificationCenterContainerPresenter;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

public final class NotificationCenterContainerFragment_MembersInjector implements MembersInjector<NotificationCenterContainerFragment> {
    private final Provider<NotificationCenterContainerPresenter> presenterProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;

    public NotificationCenterContainerFragment_MembersInjector(Provider<NotificationCenterContainerPresenter> presenterProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.menuItemProviderProvider = menuItemProviderProvider;
    }

    @Override
    public void injectMembers(NotificationCenterContainerFragment instance) {
        // Each get is called once per injected fragment; whether two fragments share a presenter
        // depends on how that provider was bound.
        injectPresenter(instance, presenterProvider.get());
        injectMenuItemProvider(instance, menuItemProviderProvider.get());
    }

    public static void injectPresenter(NotificationCenterContainerFragment instance, NotificationCenterContainerPresenter presenter) {
        // Writes the field directly, so the fragment's field must be visible to this package.
        instance.presenter = presenter;
    }

    public static void injectMenuItemProvider(NotificationCenterContainerFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
        instance.menuItemProvider = menuItemProvider;
    }
}
