/*
 * Collects the phase timings, sizes, protocol and response of one network call in a mutable
 * Builder, then fixes them with a CallResult into NetworkCallDetails. The details object keeps a
 * reference to its builder rather than copying its fields, and reads every duration, length and
 * connection value through it. Only the call id, the request and the result are captured when
 * build runs. A setter called on the builder after build() therefore shows in the built details,
 * while a later updateRequest does not.
 */
package tv.twitch.android.network.eventlistener;

import androidx.annotation.Nullable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import tv.twitch.android.network.analytics.RequestTag;

/**
 * The timings and sizes of one network call, for the network inspector. Durations are in
 * milliseconds, lengths in bytes.
 */
public class NetworkCallDetails {
    private final int callId;
    private final Request request;
    private final CallResult result;
    private final Builder details;

    /**
     * The constructor is private, so details come only from Builder.build, which supplies the
     * result.
     */
    private NetworkCallDetails(Builder builder, CallResult result) {
        this.callId = builder.callId;
        this.request = builder.request;
        this.result = result;
        this.details = builder;
    }

    public int getCallId() { return callId; }
    public Request getRequest() { return request; }
    public CallResult getResult() { return result; }
    /**
     * Durations read 0 when the builder never set them, so 0 can mean either an instant phase or
     * an unrecorded one.
     */
    public long getCallDuration() { return details.callDuration; }
    public long getDnsLookupDuration() { return details.dnsLookupDuration; }
    public long getConnectingDuration() { return details.connectingDuration; }
    public long getConnectedDuration() { return details.connectedDuration; }
    public long getRequestHeadersDuration() { return details.requestHeadersDuration; }
    public long getRequestBodyDuration() { return details.requestBodyDuration; }
    public long getResponseHeadersDuration() { return details.responseHeadersDuration; }
    public long getResponseBodyDuration() { return details.responseBodyDuration; }
    /**
     * The request header length is a primitive and reads 0 when unset. The body lengths below are
     * boxed and stay null until they are set.
     */
    public long getRequestHeadersLength() { return details.requestHeadersLength; }
    @Nullable public Long getRequestBodyLength() { return details.requestBodyLength; }
    @Nullable public Long getResponseBodyLength() { return details.responseBodyLength; }
    /**
     * Null until the builder sets it.
     */
    @Nullable public String getConnectionProtocol() { return details.connectionProtocol; }
    @Nullable public TlsVersion getTlsVersion() { return details.tlsVersion; }
    @Nullable public Response getResponse() { return details.response; }
    @Nullable public RequestTag getRequestTag() { return details.requestTag; }

    /**
     * There is one builder per call, keyed by the call id given at construction. The request can
     * be replaced, but the id cannot.
     */
    public static class Builder {
        private final int callId;
        private Request request;
        private long callDuration;
        private long dnsLookupDuration;
        private long connectingDuration;
        private long connectedDuration;
        private long requestHeadersDuration;
        private long requestBodyDuration;
        private long responseHeadersDuration;
        private long responseBodyDuration;
        private long requestHeadersLength;
        private Long requestBodyLength;
        private Long responseBodyLength;
        private String connectionProtocol;
        private TlsVersion tlsVersion;
        private Response response;
        private RequestTag requestTag;

        public Builder(int callId, Request request) {
            this.callId = callId;
            this.request = request;
        }

        /**
         * The request as finally written, with the headers interceptors added.
         */
        public void updateRequest(Request request) { this.request = request; }

        /**
         * Each setter overwrites the previous value, so a phase reported twice keeps only its last
         * duration.
         */
        public void setCallDuration(long callDuration) { this.callDuration = callDuration; }
        public long getCallDuration() { return callDuration; }
        public void setDnsLookupDuration(long dnsLookupDuration) { this.dnsLookupDuration = dnsLookupDuration; }
        public long getDnsLookupDuration() { return dnsLookupDuration; }
        public void setConnectingDuration(long connectingDuration) { this.connectingDuration = connectingDuration; }
        public long getConnectingDuration() { return connectingDuration; }
        public void setConnectedDuration(long connectedDuration) { this.connectedDuration = connectedDuration; }
        public long getConnectedDuration() { return connectedDuration; }
        public void setRequestHeadersDuration(long requestHeadersDuration) { this.requestHeadersDuration = requestHeadersDuration; }
        public long getRequestHeadersDuration() { return requestHeadersDuration; }
        public void setRequestBodyDuration(long requestBodyDuration) { this.requestBodyDuration = requestBodyDuration; }
        public long getRequestBodyDuration() { return requestBodyDuration; }
        public void setResponseHeadersDuration(long responseHeadersDuration) { this.responseHeadersDuration = responseHeadersDuration; }
        public long getResponseHeadersDuration() { return responseHeadersDuration; }
        public void setResponseBodyDuration(long responseBodyDuration) { this.responseBodyDuration = responseBodyDuration; }
        public long getResponseBodyDuration() { return responseBodyDuration; }
        public void setRequestHeadersLength(long requestHeadersLength) { this.requestHeadersLength = requestHeadersLength; }
        public long getRequestHeadersLength() { return requestHeadersLength; }
        /**
         * Boxed, so null can stand for a length that was never recorded, distinct from a body of
         * zero bytes.
         */
        public void setRequestBodyLength(@Nullable Long requestBodyLength) { this.requestBodyLength = requestBodyLength; }
        @Nullable public Long getRequestBodyLength() { return requestBodyLength; }
        public void setResponseBodyLength(@Nullable Long responseBodyLength) { this.responseBodyLength = responseBodyLength; }
        @Nullable public Long getResponseBodyLength() { return responseBodyLength; }
        public void setConnectionProtocol(@Nullable String connectionProtocol) { this.connectionProtocol = connectionProtocol; }
        @Nullable public String getConnectionProtocol() { return connectionProtocol; }
        public void setTlsVersion(@Nullable TlsVersion tlsVersion) { this.tlsVersion = tlsVersion; }
        @Nullable public TlsVersion getTlsVersion() { return tlsVersion; }
        /**
         * The whole response object is kept. Because the details hold this builder, the response
         * stays reachable for as long as the details do.
         */
        public void setResponse(@Nullable Response response) { this.response = response; }
        @Nullable public Response getResponse() { return response; }
        public void setRequestTag(@Nullable RequestTag requestTag) { this.requestTag = requestTag; }
        @Nullable public RequestTag getRequestTag() { return requestTag; }

        /**
         * Can be called more than once. Every result shares this builder and so sees later setter
         * calls. They differ only in the CallResult passed in and the request as it was at that
         * call.
         */
        public NetworkCallDetails build(CallResult result) {
            return new NetworkCallDetails(this, result);
        }
    }
}
