package com.amazon.avod.media.framework.error;

import com.amazon.avod.util.DLog;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.net.URL;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Abstract base class for framework exceptions that convey error code information.
 */
public abstract class MediaException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final MediaInternalErrorCode mErrorCode;

    private final URL mURL;

    /**
     * Constructor to create a {@link MediaException}
     * 
     * @param errorCode
     *            The {@link MediaInternalErrorCode} corresponding to this Exception
     * @param message
     *            Human readable message describing the error
     * @param cause
     *            The underlying {@link Throwable} object that caused this error
     */
    public MediaException(final MediaInternalErrorCode errorCode,
                          final String message,
                          final Throwable cause) {
        this(errorCode, message, cause, null);
    }

    /**
     * Constructor to create a {@link MediaException}
     * 
     * @param errorCode
     *            The error code corresponding to this Exception
     * @param message
     *            Human readable message describing the error
     * @param cause
     *            The underlying {@link Throwable} object that caused this error
     * @param url
     *            Optional URL to which this error is related
     */
    public MediaException(final MediaInternalErrorCode errorCode,
                          final String message,
                          final Throwable cause,
                          final @Nullable URL url) {
        super(message, cause);
        // A null code is rejected with IllegalArgumentException; equals later dereferences
        // mErrorCode without a null check.
        Preconditions.checkArgument(errorCode != null);
        mErrorCode = errorCode;
        mURL = url;
    }

    /** Get the error code */
    public MediaInternalErrorCode getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        final String exceptionStr = String.format(Locale.US, "%s of type: %s. Message: %s",
                this.getClass().getSimpleName(), this.getErrorCode(), this.getMessage());

        Throwable exceptionCause = getCause();
        if (exceptionCause == null) {
            return exceptionStr;
        }
        // The cause's message is sanitized before it goes into the string. If the result is null,
        // the cause's simple class name is shown instead.
        String causeMessage = DLog.sanitize_avod_message(exceptionCause.getMessage());
        return String.format(Locale.US, "%s | Caused by: %s", exceptionStr,
                (causeMessage != null) ? causeMessage
                        : exceptionCause.getClass().getSimpleName());
    }

    /**
     * Optional URL to which this error is related or null if not available
     * 
     * @return URL
     */
    public @Nullable URL getUrl() {
        return mURL;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // Equality ignores the message, the cause and the concrete subclass: two exceptions are
        // equal when their error codes and URLs match.
        if (!(obj instanceof MediaException)) {
            return false;
        }

        MediaException other = (MediaException) obj;
        if (!mErrorCode.equals(other.mErrorCode)) {
            return false;
        }

        if (mURL != null) {
            // URLs are compared by string form, because URL.equals can resolve host names over the
            // network.
            return other.mURL != null && mURL.toString().equals(other.mURL.toString());
        } else {
            return other.mURL == null;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hashCode(mErrorCode, mURL);
    }

    /**
     * Gets the integer error code. <code>-1</code> is returned by default, sub-classes should override this method if they
     * use integer based error codes.
     *
     * @return error code as integer
     */
    public int getIntegerErrorCode() {
        // -1 means there is no integer code, and subclasses that have integer codes override this.
        return -1;
    }
}
