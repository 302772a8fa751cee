/*
 * Dagger factory that hands out the bits selector visibility state repository made by
 * MessageInputDataModule's Companion. get delegates to the static method, which wraps the module
 * call in checkNotNullFromProvides. A null result therefore fails at injection time rather than
 * later.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.messageinput.pub.BitsSelectorVisibility;

public final class MessageInputDataModule_Companion_ProvideBitsSelectorVisibility$shared_messageinput_impl_releaseFactory implements Factory<StateObserverRepository<BitsSelectorVisibility>> {

    public static StateObserverRepository<BitsSelectorVisibility> provideBitsSelectorVisibility$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideBitsSelectorVisibility$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public StateObserverRepository<BitsSelectorVisibility> get() {
        return provideBitsSelectorVisibility$shared_messageinput_impl_release();
    }
}
