/*
 * Dagger members injector that fills StreamInfoFragment's experience and streamInfoPresenter
 * fields by direct assignment, so those fields must be reachable from this package. injectMembers
 * pulls a value from each Provider on every call, experience first and then the presenter. The
 * static helpers let a component set a single field on its own.
 */
package tv.twitch.android.shared.creator.stream.info;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;

public final class StreamInfoFragment_MembersInjector implements MembersInjector<StreamInfoFragment> {
    private final Provider<Experience> experienceProvider;
    private final Provider<StreamInfoPresenter> streamInfoPresenterProvider;

    public StreamInfoFragment_MembersInjector(Provider<Experience> experienceProvider, Provider<StreamInfoPresenter> streamInfoPresenterProvider) {
        this.experienceProvider = experienceProvider;
        this.streamInfoPresenterProvider = streamInfoPresenterProvider;
    }

    @Override
    public void injectMembers(StreamInfoFragment instance) {
        injectExperience(instance, experienceProvider.get());
        injectStreamInfoPresenter(instance, streamInfoPresenterProvider.get());
    }

    public static void injectStreamInfoPresenter(StreamInfoFragment instance, StreamInfoPresenter streamInfoPresenter) {
        instance.streamInfoPresenter = streamInfoPresenter;
    }

    public static void injectExperience(StreamInfoFragment instance, Experience experience) {
        instance.experience = experience;
    }

}
