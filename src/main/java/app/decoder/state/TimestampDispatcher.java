package app.decoder.state;

// Forwards a time value to the session's time keeper.
public final class TimestampDispatcher implements Runnable {
    public final DecoderSession.TimeSync owner;
    /**
     * Fixed at construction. run forwards it unchanged, however late the task executes.
     */
    public final long timeUs;

    public TimestampDispatcher(DecoderSession.TimeSync owner, long timeUs) {
        this.owner = owner;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        this.owner.session.timeKeeper.update(this.timeUs);
    }
}
