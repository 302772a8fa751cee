package tv.twitch.android.shared.onboarding.usereducation;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;

/**
 * Each setter writes straight into the fragment's field and replaces any value already there. A
 * null argument is stored as is.
 */
public final class UserEducationDialogFragment_MembersInjector implements MembersInjector<UserEducationDialogFragment> {
    public static void injectPresenter(UserEducationDialogFragment userEducationDialogFragment, UserEducationDialogPresenter userEducationDialogPresenter) {
        userEducationDialogFragment.presenter = userEducationDialogPresenter;
    }

    public static void injectExperience(UserEducationDialogFragment userEducationDialogFragment, Experience experience) {
        userEducationDialogFragment.experience = experience;
    }
}
