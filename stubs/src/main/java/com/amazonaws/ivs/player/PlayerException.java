// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

/**
 * A player error: where it arose (for example "MasterPlaylist"), its kind, code and message.
 */
public class PlayerException extends Exception {
    private final String source;
    private final ErrorType errorType;
    private final int code;
    private final String errorMessage;

    public PlayerException(String source, ErrorType errorType, int code, String errorMessage) {
        super(errorMessage);
        this.source = source;
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getSource() {
        return source;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
