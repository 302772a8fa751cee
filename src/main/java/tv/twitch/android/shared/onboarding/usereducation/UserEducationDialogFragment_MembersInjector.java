/*
 * Fills the two dependency fields of a UserEducationDialogFragment from the providers given at
 * construction. injectMembers asks each provider for a value on every call, the presenter first
 * and then the experience, and hands each value to a static setter that writes the fragment's
 * field directly. The setters can also be called on their own to assign one dependency without any
 * provider.
 */
package tv.twitch.android.shared.onboarding.usereducation;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;

public final class UserEducationDialogFragment_MembersInjector implements MembersInjector<UserEducationDialogFragment> {
    /**
     * Both providers are kept for the injector's lifetime and queried again on each injectMembers
     * call.
     */
    private final Provider<UserEducationDialogPresenter> presenterProvider;
    private final Provider<Experience> experienceProvider;

    public UserEducationDialogFragment_MembersInjector(Provider<UserEducationDialogPresenter> presenterProvider, Provider<Experience> experienceProvider) {
        this.presenterProvider = presenterProvider;
        this.experienceProvider = experienceProvider;
    }

    @Override
    public void injectMembers(UserEducationDialogFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectExperience(instance, experienceProvider.get());
    }

    public static void injectPresenter(UserEducationDialogFragment userEducationDialogFragment, UserEducationDialogPresenter userEducationDialogPresenter) {
        userEducationDialogFragment.presenter = userEducationDialogPresenter;
    }

    public static void injectExperience(UserEducationDialogFragment userEducationDialogFragment, Experience experience) {
        userEducationDialogFragment.experience = experience;
    }
}
