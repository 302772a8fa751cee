/*
 * Fills a GuestStarHostPreviewFragment's presenter and transitionHelper fields. injectMembers asks
 * each stored provider for a value and hands it to the matching static setter, which writes the
 * field directly.
 */
package tv.twitch.android.feature.gueststar.pip;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class GuestStarHostPreviewFragment_MembersInjector implements MembersInjector<GuestStarHostPreviewFragment> {
    private final Provider<GuestStarHostPreviewPresenter> presenterProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;

    /**
     * The providers are only stored here; no value is requested until injectMembers runs.
     */
    public GuestStarHostPreviewFragment_MembersInjector(Provider<GuestStarHostPreviewPresenter> presenterProvider, Provider<TransitionHelper> transitionHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.transitionHelperProvider = transitionHelperProvider;
    }

    @Override
    public void injectMembers(GuestStarHostPreviewFragment instance) {
        // The presenter is set first; if transitionHelperProvider.get() then throws, the fragment
        // keeps the new presenter but gets no transition helper.
        injectPresenter(instance, presenterProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
    }
    public static void injectPresenter(GuestStarHostPreviewFragment instance, GuestStarHostPreviewPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTransitionHelper(GuestStarHostPreviewFragment instance, TransitionHelper transitionHelper) {
        instance.transitionHelper = transitionHelper;
    }
}
