/*
 * Turns an HTTP status code into an ad error of type HTTP_ERROR that carries the code and a
 * readable description. Lookup from a raw status goes through getError, a linear scan over the
 * constants that falls back to HTTP_UNKNOWN, and the static getErrorName and getErrorDetails
 * helpers are built on that lookup. Every constant maps to the undefined VAST error and reports
 * itself as not fatal to the ad pod, so an HTTP failure never ends a pod through isFatal.
 */
package tv.twitch.android.shared.ads.models.sdk.errors;

/**
 * Wraps an HTTP status code as an ad error.
 */
public enum HttpError implements AmazonVideoAdsError {
    /**
     * Success codes are listed too, so getError(200) returns HTTP_OK rather than the HTTP_UNKNOWN
     * fallback.
     */
    HTTP_OK(200, "HTTP Status-Code 200: OK."),
    HTTP_CREATED(201, "HTTP Status-Code 201: Created."),
    HTTP_ACCEPTED(202, "HTTP Status-Code 202: Accepted."),
    HTTP_NOT_AUTHORITATIVE(203, "HTTP Status-Code 203: Non-Authoritative Information."),
    HTTP_NO_CONTENT(204, "HTTP Status-Code 204: No Content."),
    HTTP_RESET(205, "HTTP Status-Code 205: Reset Content."),
    HTTP_PARTIAL(206, "HTTP Status-Code 206: Partial Content."),

    // redirection
    HTTP_MULT_CHOICE(300, "HTTP Status-Code 300: Multiple Choices."),
    HTTP_MOVED_PERM(301, "HTTP Status-Code 301: Moved Permanently."),
    HTTP_MOVED_TEMP(302, "HTTP Status-Code 302: Temporary Redirect."),
    HTTP_SEE_OTHER(303, "HTTP Status-Code 303: See Other."),
    HTTP_NOT_MODIFIED(304, "HTTP Status-Code 304: Not Modified."),
    HTTP_USE_PROXY(305, "HTTP Status-Code 305: Use Proxy."),

    // client error
    HTTP_BAD_REQUEST(400, "HTTP Status-Code 400: Bad Request."),
    HTTP_UNAUTHORIZED(401, "HTTP Status-Code 401: Unauthorized."),
    HTTP_PAYMENT_REQUIRED(402, "HTTP Status-Code 402: Payment Required."),
    HTTP_FORBIDDEN(403, "HTTP Status-Code 403: Forbidden."),
    HTTP_NOT_FOUND(404, "HTTP Status-Code 404: Not Found."),
    HTTP_BAD_METHOD(405, "HTTP Status-Code 405: Method Not Allowed."),
    HTTP_NOT_ACCEPTABLE(406, "HTTP Status-Code 406: Not Acceptable."),
    HTTP_PROXY_AUTH(407, "HTTP Status-Code 407: Proxy Authentication Required."),
    HTTP_CLIENT_TIMEOUT(408, "HTTP Status-Code 408: Request Time-Out."),
    HTTP_CONFLICT(409, "HTTP Status-Code 409: Conflict."),
    HTTP_GONE(410, "HTTP Status-Code 410: Gone."),
    HTTP_LENGTH_REQUIRED(411, "HTTP Status-Code 411: Length Required."),
    HTTP_PRECON_FAILED(412, "HTTP Status-Code 412: Precondition Failed."),
    HTTP_ENTITY_TOO_LARGE(413, "HTTP Status-Code 413: Request Entity Too Large."),
    HTTP_REQ_TOO_LONG(414, "HTTP Status-Code 414: Request-URI Too Large."),
    HTTP_UNSUPPORTED_TYPE(415, "HTTP Status-Code 415: Unsupported Media Type."),

    // server error
    HTTP_SERVER_ERROR(500, "HTTP Status-Code 500: Internal Server Error."),
    /**
     * Shares code 500 with HTTP_SERVER_ERROR, and getError returns the first match in declaration
     * order, so getError(500) gives HTTP_SERVER_ERROR and never reaches this constant.
     */
    HTTP_INTERNAL_ERROR(500, "HTTP Status-Code 500: Internal Server Error."),
    HTTP_NOT_IMPLEMENTED(501, "HTTP Status-Code 501: Not Implemented."),
    HTTP_BAD_GATEWAY(502, "HTTP Status-Code 502: Bad Gateway."),
    HTTP_UNAVAILABLE(503, "HTTP Status-Code 503: Service Unavailable."),
    HTTP_GATEWAY_TIMEOUT(504, "HTTP Status-Code 504: Gateway Timeout."),
    HTTP_VERSION(505, "HTTP Status-Code 505: HTTP Version Not Supported."),

    // fallback for codes not listed above
    HTTP_UNKNOWN(600, "Unknown HTTP Error.");

    private final int errorCode;
    private final String errorDetails;

    private HttpError(final int code, final String details) {
        this.errorCode = code;
        this.errorDetails = details;
    }

    public ErrorType getErrorType() {
        return ErrorType.HTTP_ERROR;
    }

    public String getErrorName() {
        return name();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        // The type's string form comes first, then the name, code and details; for HTTP_NOT_FOUND
        // the part after the type reads ":HTTP_NOT_FOUND(404) - HTTP Status-Code 404: Not Found."
        return getErrorType() + ":" + getErrorName() + "(" + getErrorCode() + ") - " +
                getErrorDetails();
    }

    @Override
    public VASTError toVASTError() {
        // No status is translated into a specific VAST code; every constant yields
        // UNDEFINED_ERROR, whose code is 900.
        return VASTError.undefinedError();
    }

    /**
     * Static overload keyed by the int status; an unlisted status such as 418 yields
     * "HTTP_UNKNOWN" through the getError fallback.
     */
    public static String getErrorName(final int errorCode) {
        return getError(errorCode).getErrorName();
    }

    public static String getErrorDetails(final int errorCode) {
        return getError(errorCode).getErrorDetails();
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. For example, 404 stops at HTTP_NOT_FOUND, while 418 matches nothing and returns
     * HTTP_UNKNOWN. Passing 600 returns HTTP_UNKNOWN by a direct match, which gives the same
     * result.
     */
    public static HttpError getError(final int errorCode) {
        for(final HttpError e : HttpError.values()) {
            if(e.errorCode == errorCode) {
                return e;
            }
        }

        return undefinedError();
    }

    public static HttpError undefinedError() {
        return HTTP_UNKNOWN;
    }

  /**
   * Returns a boolean value indicating whether or not the error is fatal to the ad pod.
   *
   * @return true if the error is fatal to the ad pod.
   */
  @Override
  public boolean isFatal() {
    // The same answer for every status, including the 5xx group.
    return false;
  }
}
