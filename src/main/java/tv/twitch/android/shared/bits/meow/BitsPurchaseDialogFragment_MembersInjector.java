/*
 * Static setters that write a presenter, a chat mode metadata provider and an int channel id
 * directly into fields of a BitsPurchaseDialogFragment. The fragment's fields must be visible from
 * this package for these writes to compile.
 */
package tv.twitch.android.shared.bits.meow;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider;

public final class BitsPurchaseDialogFragment_MembersInjector implements MembersInjector<BitsPurchaseDialogFragment> {

    public static void injectPresenter(BitsPurchaseDialogFragment instance, MeowBitsPurchasePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectChatModeMetadataProvider(BitsPurchaseDialogFragment instance, ChatModeMetadataProvider chatModeMetadataProvider) {
        instance.chatModeMetadataProvider = chatModeMetadataProvider;
    }

    @Named
    public static void injectChannelId(BitsPurchaseDialogFragment instance, int channelId) {
        // channelId is a primitive int, so the fragment always receives a concrete number and
        // never a null.
        instance.channelId = channelId;
    }
}
