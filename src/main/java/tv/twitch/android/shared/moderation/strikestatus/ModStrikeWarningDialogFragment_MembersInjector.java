/*
 * Sets the presenter field on a ModStrikeWarningDialogFragment, so Dagger member injection can
 * supply the presenter to an already constructed fragment.
 */
package tv.twitch.android.shared.moderation.strikestatus;

import dagger.MembersInjector;

public final class ModStrikeWarningDialogFragment_MembersInjector implements MembersInjector<ModStrikeWarningDialogFragment> {
    public static void injectPresenter(ModStrikeWarningDialogFragment modStrikeWarningDialogFragment, ModStrikeWarningPresenter modStrikeWarningPresenter) {
        modStrikeWarningDialogFragment.presenter = modStrikeWarningPresenter;
    }
}
