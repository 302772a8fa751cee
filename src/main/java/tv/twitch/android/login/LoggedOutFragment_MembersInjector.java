/*
 * Fills a LoggedOutFragment's dependencies in one pass. Four providers are stored when the
 * injector is built, and injectMembers asks each one for a value and writes it into the fragment.
 * The picture-in-picture settings go through TwitchMvpFragment_MembersInjector's helper, while the
 * presenter, container controller and experience go through this class's setters. Each call to
 * injectMembers calls get() on every provider again.
 */
package tv.twitch.android.login;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityContainerController;

/**
 * Each static inject method writes one field of the fragment directly, without null checks or
 * copying, so the fragment holds the very objects passed in.
 */
public final class LoggedOutFragment_MembersInjector implements MembersInjector<LoggedOutFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<LoggedOutPresenter> presenterProvider;
    private final Provider<PrimaryFragmentActivityContainerController> primaryFragmentActivityContainerControllerProvider;
    private final Provider<Experience> experienceProvider;

    /**
     * Only stores the providers; none is called here, so no dependency is created until
     * injectMembers runs.
     */
    public LoggedOutFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<LoggedOutPresenter> presenterProvider, Provider<PrimaryFragmentActivityContainerController> primaryFragmentActivityContainerControllerProvider, Provider<Experience> experienceProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.primaryFragmentActivityContainerControllerProvider = primaryFragmentActivityContainerControllerProvider;
        this.experienceProvider = experienceProvider;
    }

    /**
     * Static factory that does exactly what the constructor does and returns the result typed as
     * the MembersInjector interface.
     */
    public static MembersInjector<LoggedOutFragment> create(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<LoggedOutPresenter> presenterProvider, Provider<PrimaryFragmentActivityContainerController> primaryFragmentActivityContainerControllerProvider, Provider<Experience> experienceProvider) {
        return new LoggedOutFragment_MembersInjector(mPictureInPictureSettingsProvider, presenterProvider, primaryFragmentActivityContainerControllerProvider, experienceProvider);
    }

    /**
     * Each value is fetched right before it is written, in the order below. If a provider throws,
     * the fields written earlier stay set and the later ones remain unassigned.
     */
    @Override
    public void injectMembers(LoggedOutFragment instance) {
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectPrimaryFragmentActivityContainerController(instance, primaryFragmentActivityContainerControllerProvider.get());
        injectExperience(instance, experienceProvider.get());
    }

    /**
     * Writes over any presenter already in the field, whether it was set by injectMembers or by an
     * earlier direct call.
     */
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
