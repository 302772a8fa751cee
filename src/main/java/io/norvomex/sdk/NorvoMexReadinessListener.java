package io.norvomex.sdk;

/**
 * Interface describing a listener for Readiness callbacks.
 */
public interface NorvoMexReadinessListener {
    /**
     * Called when the SDK is ready.
     */
    void onReady();

    /**
     * Called while the SDK is still initialising.
     */
    void onInitialisationInProgress();

    /**
     * Called when the server cannot be reached.
     *
     * @param httpStatus   http status code.
     */
    void onUnreachableServer(int httpStatus);


    /**
     * Called while waiting on the results of an interrogation request. Does nothing by default.
     */
    default void onAwaitingInterrogation() {

    }
}
