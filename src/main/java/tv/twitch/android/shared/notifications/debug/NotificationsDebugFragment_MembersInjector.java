/*
 * Dagger members injection for NotificationsDebugFragment: injectPresenter writes the given
 * presenter straight into the fragment's presenter field.
 */
package tv.twitch.android.shared.notifications.debug;

import dagger.MembersInjector;

public final class NotificationsDebugFragment_MembersInjector implements MembersInjector<NotificationsDebugFragment> {
    public static void injectPresenter(NotificationsDebugFragment notificationsDebugFragment, NotificationsDebugPresenter notificationsDebugPresenter) {
        notificationsDebugFragment.presenter = notificationsDebugPresenter;
    }
}
