package com.amazon.avod.util.json;

/**
 * Thrown when JSON input breaks the contract of the type being parsed (wrong token, missing required field).
 */
public class JsonContractException extends Exception {
    public JsonContractException(final String message) {
        super(message);
    }

    public JsonContractException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
