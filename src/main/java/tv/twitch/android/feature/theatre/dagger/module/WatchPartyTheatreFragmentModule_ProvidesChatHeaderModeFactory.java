/*
 * Supplies the ChatHeaderMode chosen by the module, with no inputs besides the module instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode;

public final class WatchPartyTheatreFragmentModule_ProvidesChatHeaderModeFactory implements Factory<ChatHeaderMode> {
    public static ChatHeaderMode providesChatHeaderMode(WatchPartyTheatreFragmentModule instance) {
        // A null mode throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providesChatHeaderMode());
    }
}
