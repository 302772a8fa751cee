/*
 * Runnable that admits one video sample to a decoder session. A STOPPED session is moved to
 * EXECUTING first, and any other non-executing state drops the sample with a log. An executing
 * session guards against an oversized queue and restarts decoding when there is no codec or a
 * pending drain has timed out. It then queues the sample and processes input at the current sync
 * time.
 */
package app.decoder.state;

import app.decoder.errors.ErrorKind;

import com.valvovik.sye.syeClient.SyeAPI;
import com.valvovik.sye.syeClient.video.SyeVideoSample;

public final class VideoSampleEnqueuer implements Runnable {
    public final DecoderSession session;
    public final SyeVideoSample sample;

    public VideoSampleEnqueuer(DecoderSession session, SyeVideoSample sample) {
        this.session = session;
        this.sample = sample;
    }

    @Override
    public final void run() {
        DecoderSession session = this.session;
        // Receiving a sample is what moves a stopped session back to executing.
        if (session.state == DecoderSession.State.STOPPED) {
            session.logger.debug(session.tag, "enterExecutingState: begin");
            DecoderSession.State localState = session.state;
            if (localState == DecoderSession.State.TERMINATED) {
                session.logger.debug(session.tag, new StringBuilder().append("Unable to start an ").append("TERMINATED").append(" instance").toString());
            } else {
                DecoderSession.State newState = DecoderSession.State.EXECUTING;
                if (localState == newState) {
                    session.logger.debug(session.tag, new StringBuilder().append("Attempting to enter already current state: ").append("EXECUTING").toString());
                } else {
                    session.setState(newState);
                    session.logger.debug(session.tag, "enterExecutingState: end");
                }
            }
        }
        if (session.state != DecoderSession.State.EXECUTING) {
            session.logger.debug(session.tag, "Received videoSample in state: " + session.state.name());
        } else {
            // At 1000 or more waiting samples the whole queue is dropped, along with this sample;
            // queuedCount grows by the dropped queue size and an error is reported.
            if (session.videoQueue.size() >= 1000) {
                session.queuedCount.addAndGet(session.videoQueue.size());
                this.session.videoQueue.clear();
                this.session.reportError(ErrorKind.PlatformException, -1, "Video queue exceeded max count");
                return;
            }
            long timeUs = SyeAPI.Companion.getSyncTimeMicros();
            if (session.codec == null) {
                session.logger.debug(session.tag, "Decoder is null: starting new decoding session");
                DecoderSession.startDecodingSession(this.session, this.sample, this.session.videoSize, true);
            } else {
                DecoderSession.DrainState pendingDrain = session.pendingDrain;
                // For example startUs 1000000, timeoutUs 500000 and timeUs 1600000 give 600000
                // elapsed, which times out whatever deadlineUs is.
                if (pendingDrain != null && (timeUs > pendingDrain.deadlineUs || timeUs - pendingDrain.startUs >= pendingDrain.timeoutUs)) {
                    session.logger.debug(session.tag, "Draining has timed out: starting new decoding session");
                    DecoderSession.startDecodingSession(this.session, this.sample, this.session.videoSize, true);
                }
            }

            // The sample is offered only after any restart call has returned.
            session.videoQueue.offer(this.sample);
            this.session.processInput(timeUs);
        }
    }
}
