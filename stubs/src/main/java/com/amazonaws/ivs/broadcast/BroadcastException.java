// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** An error the session reports: its code, error value, source uid, detail and whether it is fatal. */
public class BroadcastException extends Exception {
    private final int code;
    private final int error;
    private final int uid;
    private final String detail;
    private final boolean fatal;

    public BroadcastException(int code, int error, int uid, String detail, boolean fatal) {
        super(detail);
        this.code = code;
        this.error = error;
        this.uid = uid;
        this.detail = detail;
        this.fatal = fatal;
    }

    public int getCode() { return code; }
    public int getError() { return error; }
    public int getUid() { return uid; }
    public String getDetail() { return detail; }
    public boolean isFatal() { return fatal; }
}
