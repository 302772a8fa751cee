/*
 * Supplies a DialogDismissDelegate for the mature content warning dialog by passing the
 * MatureContentWarningDialogFragment instance to its module.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.fragments.DialogDismissDelegate;
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningDialogFragment;

public final class MatureContentWarningDialogFragmentModule_ProvideDialogDismissDelegateFactory implements Factory<DialogDismissDelegate> {
    /**
     * The fragment must already exist when this is called, since it is an argument; a null
     * delegate from the module makes checkNotNullFromProvides throw NullPointerException.
     */
    public static DialogDismissDelegate provideDialogDismissDelegate(MatureContentWarningDialogFragmentModule matureContentWarningDialogFragmentModule, MatureContentWarningDialogFragment matureContentWarningDialogFragment) {
        return Preconditions.checkNotNullFromProvides(matureContentWarningDialogFragmentModule.provideDialogDismissDelegate(matureContentWarningDialogFragment));
    }
}
