/*
 * Runnable that records a new video size on a decoder session when it runs, replacing the previous
 * value.
 */
package app.decoder.state;

import app.sdk.core.player.video.size.Size2;

public final class OutputFormatUpdater implements Runnable {
    public final DecoderSession session;
    public final Size2 newFormat;

    public OutputFormatUpdater(DecoderSession session, Size2 newFormat) {
        this.session = session;
        this.newFormat = newFormat;
    }

    @Override
    public final void run() {
        this.session.videoSize = this.newFormat;
    }
}
