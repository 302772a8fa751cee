package tv.twitch.android.feature.profile.chat;

import dagger.MembersInjector;

import tv.twitch.android.models.channel.ChannelInfo;
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration;
import tv.twitch.android.shared.chat.tracking.ChatTracker;
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Each method assigns one dependency straight into a fragment field, so those fields cannot be
 * private. Nothing here checks for null: a null argument is stored as is and fails only when the
 * fragment uses it.
 */
public final class ChannelChatViewFragment_MembersInjector implements MembersInjector<ChannelChatViewFragment> {
    public static void injectChatViewConfiguration(ChannelChatViewFragment instance, ChatViewConfiguration chatViewConfiguration) {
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
