/*
 * Sets the presenter field on a ModStrikeTimeoutDialogFragment, so Dagger member injection can
 * supply the presenter to an already constructed fragment.
 */
package tv.twitch.android.shared.moderation.strikestatus;

import dagger.MembersInjector;

public final class ModStrikeTimeoutDialogFragment_MembersInjector implements MembersInjector<ModStrikeTimeoutDialogFragment> {
    public static void injectPresenter(ModStrikeTimeoutDialogFragment modStrikeTimeoutDialogFragment, ModStrikeTimeoutPresenter modStrikeTimeoutPresenter) {
        modStrikeTimeoutDialogFragment.presenter = modStrikeTimeoutPresenter;
    }
}
