/*
 * Runnable that moves a decoder session into STOPPED, refusing from TERMINATED and only logging
 * when the session is already stopped.
 */
package app.decoder.state;

public final class StopTask implements Runnable {
    public final DecoderSession session;

    public StopTask(DecoderSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        DecoderSession session = this.session;
        session.logger.debug(session.tag, "Stop called externally");
        session.logger.debug(session.tag, "enterStoppedState: begin");
        DecoderSession.State localState = session.state;
        // A terminated session cannot be stopped; this only logs an error and keeps the state.
        if (localState == DecoderSession.State.TERMINATED) {
            session.logger.error(session.tag, new StringBuilder().append("Unable to stop an ").append("TERMINATED").append(" instance").toString());
        } else {
            DecoderSession.State newState = DecoderSession.State.STOPPED;
            if (localState == newState) {
                session.logger.debug(session.tag, new StringBuilder().append("Attempting to enter already current state: ").append("STOPPED").toString());
            } else {
                // The state changes first, then the queued-sample counter is zeroed, the decoder
                // released, and a fresh FrameAnalyzer built with a new TimeSync, replacing the
                // previous analyzer.
                session.setState(newState);
                session.queuedCount.getAndSet(0);
                session.releaseDecoder();
                session.frameAnalyzer = new FrameAnalyzer(session.index, new DecoderSession.TimeSync(session));
                session.logger.debug(session.tag, "enterStoppedState: end");
            }
        }
    }
}
