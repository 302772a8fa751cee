package com.amazon.avod.session.perf;

/**
 * Names of the traces and markers of session id retrieval.
 */
public final class SessionTags {
    public static final String TRACE_INITIALIZATION = "ServiceSessionManager:Initialize";
    public static final String RETRIEVAL_START = "SessionId:RetrievalStart";
    public static final String RETRIEVAL_SUCCESS = "SessionId:RetrievalSuccess";
    public static final String RETRIEVAL_FAILURE = "SessionId:RetrievalFailure";

    private SessionTags() {
    }
}
