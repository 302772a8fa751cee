/*
 * Dagger factory that supplies the dispatcher for chat restriction display types from
 * MessageInputDataModule's Companion. get forwards to the static provider method, whose
 * checkNotNullFromProvides check throws rather than injecting null. Whether callers share one
 * dispatcher depends on scoping outside this class.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType;

public final class MessageInputDataModule_Companion_ProvideChatRestrictionDisplayTypeEventDispatcherFactory implements Factory<SharedEventDispatcher<ChatRestrictionsDisplayType>> {

    public static SharedEventDispatcher<ChatRestrictionsDisplayType> provideChatRestrictionDisplayTypeEventDispatcher() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideChatRestrictionDisplayTypeEventDispatcher());
    }

    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatRestrictionsDisplayType> get() {
        return provideChatRestrictionDisplayTypeEventDispatcher();
    }
}
