/*
 * Turns Sye notification messages into playback actions for one player, identified by its vcid.
 * The data string of each message is parsed as JSON into a SyeMessage, and data that fails to
 * parse is logged and dropped. A message whose filter names a different vcid is ignored, while one
 * with no filter, or no vcid in its filter, is acted on. A close-playback signal is passed to the
 * listener proxy as completion, and any other signal is only logged.
 */
package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.notification.ISyeNotificationMessage;
import com.valvovik.sye.syeClient.playerListeners.INotificationListener;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * SYE sends player related notifications independent of player state.
 * For example to force close an ongoing playback.
 */
public class NotificationHandler implements INotificationListener {

    private final ObjectMapper mObjectMapper;
    private final PlaybackListenerProxy mListenerProxy;
    private final String mVcid;

    public NotificationHandler(@Nonnull final PlaybackListenerProxy listenerProxy,
                               @Nonnull final String vcid) {
        // Uses the shared Jackson mapper; the package-private constructor below lets a different
        // mapper be supplied.
        this(JacksonCache.OBJECT_MAPPER, listenerProxy, vcid);
    }

    NotificationHandler(@Nonnull final ObjectMapper objectMapper,
                               @Nonnull final PlaybackListenerProxy listenerProxy,
                               @Nonnull final String vcid) {
        mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
        mListenerProxy = Preconditions.checkNotNull(listenerProxy, "listenerProxy");
        mVcid = Preconditions.checkNotNull(vcid, "vcid");
    }

    /**
     * Based on the provided filter from Sye in the message,
     * certain messages should not be handled via this player instance. This is a noop for them.
     * @param syeNotificationMessage the SyeMessage notification
     */
    @Override
    public void onNotificationMessage(@Nonnull final ISyeNotificationMessage syeNotificationMessage) {
        Preconditions.checkNotNull(syeNotificationMessage, "notificationMessage");
        final String messageData = syeNotificationMessage.getData();
        SyeMessage syeMessage = null;
        try {
            // Parsing happens before any filtering, so malformed data is logged even when it was
            // meant for another player.
            syeMessage = mObjectMapper.readValue(messageData, SyeMessage.class);
        } catch (final IOException exception) {
            DLog.warnf("Failed to handle notification: %s with error %s", messageData, exception.getMessage());
            return;
        }

        final SyeMessage.Signal signal = syeMessage.getSignal();
        final Optional<SyeMessage.Filter> filter = syeMessage.getFilterOptional();
        if (filter.isPresent() && filter.get().getVcidOptional().isPresent()
                && !filter.get().getVcidOptional().get().equals(mVcid)) {
            return;
        }
        switch (signal) {
            case CLOSE_PLAYBACK:
                // Playback is ended through the completion callback, not through an error
                // callback.
                mListenerProxy.onCompletion();
                break;
            // Unknown signals are not treated as errors and leave playback as it is.
            default: DLog.warnf("This command is new and not handled %s", new String(messageData));
        }
    }

}
