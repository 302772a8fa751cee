/*
 * Fills a GuestStarAckOnboardingFragment's presenter and toolbarProvider fields for Dagger.
 * create, or the constructor, stores one provider per field. injectMembers then pulls a value from
 * each provider and passes it to the matching static setter, which writes the field directly. The
 * setters can also be called on their own with ready values.
 */
package tv.twitch.android.feature.gueststar.onboarding;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.ToolbarProvider;

public final class GuestStarAckOnboardingFragment_MembersInjector implements MembersInjector<GuestStarAckOnboardingFragment> {
    private final Provider<GuestStarAckOnboardingPresenter> presenterProvider;
    private final Provider<ToolbarProvider> toolbarProvider;

    public GuestStarAckOnboardingFragment_MembersInjector(Provider<GuestStarAckOnboardingPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        this.presenterProvider = presenterProvider;
        this.toolbarProvider = toolbarProvider;
    }

    /**
     * Returns a new injector on every call; the providers are only stored here and are not queried
     * until injectMembers runs.
     */
    public static MembersInjector<GuestStarAckOnboardingFragment> create(Provider<GuestStarAckOnboardingPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        return new GuestStarAckOnboardingFragment_MembersInjector(presenterProvider, toolbarProvider);
    }

    @Override
    public void injectMembers(GuestStarAckOnboardingFragment instance) {
        // The presenter is assigned first, so if toolbarProvider.get() throws, the fragment keeps
        // its new presenter but no toolbar provider.
        injectPresenter(instance, presenterProvider.get());
        injectToolbarProvider(instance, toolbarProvider.get());
    }

    public static void injectPresenter(GuestStarAckOnboardingFragment instance, GuestStarAckOnboardingPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToolbarProvider(GuestStarAckOnboardingFragment instance, ToolbarProvider toolbarProvider) {
        instance.toolbarProvider = toolbarProvider;
    }
}
