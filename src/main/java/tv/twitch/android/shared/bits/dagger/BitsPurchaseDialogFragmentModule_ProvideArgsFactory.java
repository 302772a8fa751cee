/*
 * Obtains the argument Bundle for a BitsPurchaseDialogFragment by asking
 * BitsPurchaseDialogFragmentModule for it, and throws instead of returning null if the module
 * gives none.
 */
package tv.twitch.android.shared.bits.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment;

public final class BitsPurchaseDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
    public static Bundle provideArgs(BitsPurchaseDialogFragmentModule bitsPurchaseDialogFragmentModule, BitsPurchaseDialogFragment fragment) {
        return Preconditions.checkNotNullFromProvides(bitsPurchaseDialogFragmentModule.provideArgs(fragment));
    }
}
