package tv.twitch.android.feature.settings.menu;

import dagger.MembersInjector;

/**
 * Sets the presenter and the view delegate factory fields by plain assignment, with no null
 * checks.
 */
public final class SettingsMenuDialogFragment_MembersInjector implements MembersInjector<SettingsMenuDialogFragment> {
    public static void injectPresenter(SettingsMenuDialogFragment settingsMenuDialogFragment, SettingsMenuPresenter settingsMenuPresenter) {
        settingsMenuDialogFragment.presenter = settingsMenuPresenter;
    }

    public static void injectViewDelegateFactory(SettingsMenuDialogFragment settingsMenuDialogFragment, SettingsMenuViewDelegate.Factory factory) {
        settingsMenuDialogFragment.viewDelegateFactory = factory;
    }
}
