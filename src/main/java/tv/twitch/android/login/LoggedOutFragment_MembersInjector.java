package tv.twitch.android.login;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityContainerController;

/**
 * Each method writes one field of the fragment directly, without null checks or copying, so the
 * fragment holds the very objects passed in.
 */
public final class LoggedOutFragment_MembersInjector implements MembersInjector<LoggedOutFragment> {
    public static void injectPresenter(LoggedOutFragment instance, LoggedOutPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPrimaryFragmentActivityContainerController(LoggedOutFragment instance, PrimaryFragmentActivityContainerController primaryFragmentActivityContainerController) {
        instance.primaryFragmentActivityContainerController = primaryFragmentActivityContainerController;
    }

    public static void injectExperience(LoggedOutFragment instance, Experience experience) {
        instance.experience = experience;
    }
}
