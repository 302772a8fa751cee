/*
 * Gives SettingsMenuDialogFragment its presenter and a SettingsMenuViewDelegate.Factory: the
 * constructor keeps one Provider for each, and injectMembers fetches both and assigns them through
 * static setters that write one field apiece.
 */
package tv.twitch.android.feature.settings.menu;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsMenuDialogFragment_MembersInjector implements MembersInjector<SettingsMenuDialogFragment> {
    private final Provider<SettingsMenuPresenter> presenterProvider;
    private final Provider<SettingsMenuViewDelegate.Factory> viewDelegateFactoryProvider;

    public SettingsMenuDialogFragment_MembersInjector(Provider<SettingsMenuPresenter> presenterProvider, Provider<SettingsMenuViewDelegate.Factory> viewDelegateFactoryProvider) {
        this.presenterProvider = presenterProvider;
        this.viewDelegateFactoryProvider = viewDelegateFactoryProvider;
    }

    @Override
    public void injectMembers(SettingsMenuDialogFragment instance) {
        // The presenter is set before the factory; neither setter reads the other field, so the
        // order has no effect on the result.
        injectPresenter(instance, presenterProvider.get());
        injectViewDelegateFactory(instance, viewDelegateFactoryProvider.get());
    }

    public static void injectPresenter(SettingsMenuDialogFragment settingsMenuDialogFragment, SettingsMenuPresenter settingsMenuPresenter) {
        settingsMenuDialogFragment.presenter = settingsMenuPresenter;
    }

    /**
     * The factory is stored as given; no view delegate is built here.
     */
    public static void injectViewDelegateFactory(SettingsMenuDialogFragment settingsMenuDialogFragment, SettingsMenuViewDelegate.Factory factory) {
        settingsMenuDialogFragment.viewDelegateFactory = factory;
    }
}
