package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired;

import dagger.MembersInjector;

/**
 * Single dependency: the presenter is written into the fragment's field, which must not be private
 * for this assignment to compile.
 */
public final class GameBroadcastPhoneVerificationRequiredFragment_MembersInjector implements MembersInjector<GameBroadcastPhoneVerificationRequiredFragment> {
    public static void injectPresenter(GameBroadcastPhoneVerificationRequiredFragment gameBroadcastPhoneVerificationRequiredFragment, GameBroadcastPhoneVerificationRequiredPresenter gameBroadcastPhoneVerificationRequiredPresenter) {
        gameBroadcastPhoneVerificationRequiredFragment.presenter = gameBroadcastPhoneVerificationRequiredPresenter;
    }
}
