/*
 * Reports either a pair of hash strings on success or an error code meant for analytics.
 */
package com.amazon.identity.auth.device;

interface StringCallback {
    void onResult(String safeAppHash, String appHash);

    void onError(String errorCodeForAnalytics);
}
