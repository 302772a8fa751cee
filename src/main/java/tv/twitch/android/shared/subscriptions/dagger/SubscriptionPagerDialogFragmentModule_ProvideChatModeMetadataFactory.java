/*
 * Extracts the ChatModeMetadata from the pager dialog's argument Bundle through the module's
 * provideChatModeMetadata. checkNotNullFromProvides throws a NullPointerException if the module
 * returns null.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata;

public final class SubscriptionPagerDialogFragmentModule_ProvideChatModeMetadataFactory implements Factory<ChatModeMetadata> {
  public static ChatModeMetadata provideChatModeMetadata(SubscriptionPagerDialogFragmentModule instance,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatModeMetadata(arguments));
  }
}
