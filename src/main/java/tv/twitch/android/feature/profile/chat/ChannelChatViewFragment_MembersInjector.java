/*
 * Fills six fields of a ChannelChatViewFragment from Dagger providers. The constructor stores one
 * Provider per dependency. injectMembers then asks each provider for a value and hands it to a
 * matching static setter, which writes straight into the fragment's field. The static setters can
 * also be called on their own to set one field without touching the providers.
 */
package tv.twitch.android.feature.profile.chat;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.models.channel.ChannelInfo;
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration;
import tv.twitch.android.shared.chat.tracking.ChatTracker;
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class ChannelChatViewFragment_MembersInjector implements MembersInjector<ChannelChatViewFragment> {
    /**
     * One provider per injected field. Each is kept for the injector's lifetime and read again on
     * every injectMembers call, so injecting the same fragment twice fetches fresh values from the
     * providers.
     */
    private final Provider<ChatViewConfiguration> chatViewConfigurationProvider;
    private final Provider<ChannelChatPresenter> channelChatPresenterProvider;
    private final Provider<BottomSheetBehaviorViewDelegate> bottomSheetDelegateProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;
    private final Provider<ChannelInfo> channelProvider;
    private final Provider<ChatTracker> chatTrackerProvider;

    public ChannelChatViewFragment_MembersInjector(Provider<ChatViewConfiguration> chatViewConfigurationProvider, Provider<ChannelChatPresenter> channelChatPresenterProvider, Provider<BottomSheetBehaviorViewDelegate> bottomSheetDelegateProvider, Provider<TransitionHelper> transitionHelperProvider, Provider<ChannelInfo> channelProvider, Provider<ChatTracker> chatTrackerProvider) {
        this.chatViewConfigurationProvider = chatViewConfigurationProvider;
        this.channelChatPresenterProvider = channelChatPresenterProvider;
        this.bottomSheetDelegateProvider = bottomSheetDelegateProvider;
        this.transitionHelperProvider = transitionHelperProvider;
        this.channelProvider = channelProvider;
        this.chatTrackerProvider = chatTrackerProvider;
    }

    @Override
    public void injectMembers(ChannelChatViewFragment instance) {
        // Fields are set in a fixed order: configuration, presenter, bottom sheet delegate,
        // transition helper, channel, tracker. If a provider throws, the fields before it stay set
        // and the later ones are left untouched.
        injectChatViewConfiguration(instance, chatViewConfigurationProvider.get());
        injectChannelChatPresenter(instance, channelChatPresenterProvider.get());
        injectBottomSheetDelegate(instance, bottomSheetDelegateProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
        injectChannel(instance, channelProvider.get());
        injectChatTracker(instance, chatTrackerProvider.get());
    }

    public static void injectChatViewConfiguration(ChannelChatViewFragment instance, ChatViewConfiguration chatViewConfiguration) {
        // Plain field assignment with no null check, so the fragment's field must be reachable
        // from this package and a null argument is stored as is.
        instance.chatViewConfiguration = chatViewConfiguration;
    }

    public static void injectChannelChatPresenter(ChannelChatViewFragment instance, ChannelChatPresenter channelChatPresenter) {
        instance.channelChatPresenter = channelChatPresenter;
    }

    public static void injectBottomSheetDelegate(ChannelChatViewFragment instance, BottomSheetBehaviorViewDelegate bottomSheetDelegate) {
        instance.bottomSheetDelegate = bottomSheetDelegate;
    }

    public static void injectTransitionHelper(ChannelChatViewFragment instance, TransitionHelper transitionHelper) {
        instance.transitionHelper = transitionHelper;
    }

    public static void injectChannel(ChannelChatViewFragment instance, ChannelInfo channel) {
        instance.channel = channel;
    }

    public static void injectChatTracker(ChannelChatViewFragment instance, ChatTracker chatTracker) {
        instance.chatTracker = chatTracker;
    }
}
