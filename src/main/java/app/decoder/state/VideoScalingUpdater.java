/*
 * Runnable that records a requested video gravity on a decoder session and, if the session is
 * executing with a codec, applies it as the codec's scaling mode. A null gravity keeps the stored
 * one and just reapplies it.
 */
package app.decoder.state;

import android.media.MediaCodec;

import com.valvovik.sye.syeClient.view.ISyeDisplaySettings;

public final class VideoScalingUpdater implements Runnable {
    public final DecoderSession session;
    public final ISyeDisplaySettings.VideoGravity gravity;

    public VideoScalingUpdater(DecoderSession session, ISyeDisplaySettings.VideoGravity gravity) {
        this.session = session;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        if (gravity != null) {
            session.gravity = gravity;
        }
        {
            DecoderSession session = this.session;
            session.logger.debug(session.tag, "Setting video scaling mode: " + session.gravity.name());
        }

        // Outside EXECUTING only the stored gravity changes; no codec call is made.
        if (session.state != DecoderSession.State.EXECUTING) {
            DecoderSession session = this.session;
            session.logger.debug(session.tag, "Attempting to set video scaling mode in state: " + session.state.name());
        } else {
            MediaCodec localCodec = session.codec;
            // A missing codec is only logged.
            if (localCodec == null) {
                DecoderSession session = this.session;
                session.logger.debug(session.tag, "Attempting to set video scaling mode on null decoder");
            } else {
                // ASPECT_FILL maps to scale-to-fit with cropping; every other gravity maps to
                // plain scale-to-fit.
                int scalingMode = MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT;
                if (session.gravity == ISyeDisplaySettings.VideoGravity.ASPECT_FILL) {
                    scalingMode = MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
                }
                try {
                    localCodec.setVideoScalingMode(scalingMode);
                    DecoderSession session = this.session;
                    session.logger.debug(session.tag, "Updated video scaling mode to " + session.gravity.name());
                } catch (Exception e) {
                    DecoderSession session = this.session;
                    session.logger.error(session.tag, "Failed updating video scaling mode to " + session.gravity.name());
                }
            }
        }
    }
}
