package app.decoder.state;

import app.video.model.VideoSize;

public final class OutputFormatUpdater implements Runnable {
    public final DecoderSession session;
    public final VideoSize newFormat;

    public OutputFormatUpdater(DecoderSession session, VideoSize newFormat) {
        this.session = session;
        this.newFormat = newFormat;
    }

    @Override
    public final void run() {
        // Only the stored size changes. New decoding sessions started by VideoSampleEnqueuer use
        // this value.
        this.session.videoSize = this.newFormat;
    }
}
