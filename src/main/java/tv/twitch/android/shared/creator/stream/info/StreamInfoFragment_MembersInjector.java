package tv.twitch.android.shared.creator.stream.info;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;

/**
 * Assigns the fields directly, so streamInfoPresenter and experience on StreamInfoFragment must
 * not be private.
 */
public final class StreamInfoFragment_MembersInjector implements MembersInjector<StreamInfoFragment> {
    public static void injectStreamInfoPresenter(StreamInfoFragment instance, StreamInfoPresenter streamInfoPresenter) {
        instance.streamInfoPresenter = streamInfoPresenter;
    }

    public static void injectExperience(StreamInfoFragment instance, Experience experience) {
        instance.experience = experience;
    }

}
