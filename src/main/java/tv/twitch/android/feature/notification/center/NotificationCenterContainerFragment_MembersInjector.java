package tv.twitch.android.feature.notification.center;

import dagger.MembersInjector;

import tv.twitch.android.feature.notification.center.view.NotificationCenterContainerPresenter;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Dagger calls these helpers to inject fields. Each writes one field directly, so those fields
 * must stay visible to this package and are unset until injection runs.
 */
public final class NotificationCenterContainerFragment_MembersInjector implements MembersInjector<NotificationCenterContainerFragment> {
    public static void injectPresenter(NotificationCenterContainerFragment instance, NotificationCenterContainerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectMenuItemProvider(NotificationCenterContainerFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
        instance.menuItemProvider = menuItemProvider;
    }
}
