/*
 * Writes a GameBroadcastPhoneVerificationRequiredPresenter into its fragment. injectMembers
 * resolves the single stored provider once and passes the result to the static setter.
 */
package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GameBroadcastPhoneVerificationRequiredFragment_MembersInjector implements MembersInjector<GameBroadcastPhoneVerificationRequiredFragment> {
    private final Provider<GameBroadcastPhoneVerificationRequiredPresenter> presenterProvider;

    public GameBroadcastPhoneVerificationRequiredFragment_MembersInjector(Provider<GameBroadcastPhoneVerificationRequiredPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(GameBroadcastPhoneVerificationRequiredFragment gameBroadcastPhoneVerificationRequiredFragment) {
        // Each call fetches a new value from the provider and overwrites the field.
        injectPresenter(gameBroadcastPhoneVerificationRequiredFragment, presenterProvider.get());
    }
    /**
     * Public so the presenter can be assigned directly without a provider.
     */
    public static void injectPresenter(GameBroadcastPhoneVerificationRequiredFragment gameBroadcastPhoneVerificationRequiredFragment, GameBroadcastPhoneVerificationRequiredPresenter gameBroadcastPhoneVerificationRequiredPresenter) {
        gameBroadcastPhoneVerificationRequiredFragment.presenter = gameBroadcastPhoneVerificationRequiredPresenter;
    }
}
