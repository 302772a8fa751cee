/*
 * Runnable that moves a decoder session into TERMINATED, the state StopTask refuses to leave,
 * releasing the decoder and shutting down the session's handler thread and executors.
 */
package app.decoder.state;

public final class TeardownTask implements Runnable {
    public final DecoderSession session;

    public TeardownTask(DecoderSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        DecoderSession session = this.session;
        session.logger.debug(session.tag, "Teardown called externally");

        session.logger.debug(session.tag, "enterTerminatedState: begin");
        DecoderSession.State localState = session.state;
        DecoderSession.State newState = DecoderSession.State.TERMINATED;
        // A repeated teardown only logs, so cleanup is not repeated while the state stays
        // TERMINATED.
        if (localState == newState) {
            session.logger.debug(session.tag, new StringBuilder().append("Attempting to enter already current state: ").append("TERMINATED").toString());
        } else {
            session.setState(newState);
            session.releaseDecoder();

            // quitSafely lets messages already due run before the looper stops, while shutdownNow
            // discards queued tasks and interrupts running ones.
            session.handlerThread.quitSafely();
            session.videoExecutor.shutdownNow();
            session.audioExecutor.shutdownNow();
            if (session.frameScheduler != null) {
                session.frameScheduler.getChoreographerThread().getHandler().sendEmptyMessage(2);
            }
            session.logger.debug(session.tag, "enterTerminatedState: end");
        }
    }
}
