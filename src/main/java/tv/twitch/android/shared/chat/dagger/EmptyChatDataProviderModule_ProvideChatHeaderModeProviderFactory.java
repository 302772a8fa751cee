/*
 * Provides a DataProvider of ChatHeaderMode by calling an instance method on the
 * EmptyChatDataProviderModule passed in at construction. This differs from the companion-based
 * providers, which need no module object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode;

public final class EmptyChatDataProviderModule_ProvideChatHeaderModeProviderFactory implements Factory<DataProvider<ChatHeaderMode>> {
    /**
     * This module instance builds the provider, and get() reuses the same instance on every call.
     */
    private final EmptyChatDataProviderModule module;

    public EmptyChatDataProviderModule_ProvideChatHeaderModeProviderFactory(EmptyChatDataProviderModule module) {
        this.module = module;
    }

    @Override
    public DataProvider<ChatHeaderMode> get() {
        return provideChatHeaderModeProvider(this.module);
    }
    public static DataProvider<ChatHeaderMode> provideChatHeaderModeProvider(EmptyChatDataProviderModule emptyChatDataProviderModule) {
        // Throws if the module's method returns null, so a null provider never reaches the
        // consumer.
        return Preconditions.checkNotNullFromProvides(emptyChatDataProviderModule.provideChatHeaderModeProvider());
    }
}
