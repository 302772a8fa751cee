// Stand-in for the live player library's native result hand-back: with no native core here, it keeps the last result of its request.
package com.valvovik.sye.syeClient.internal

class NativeHttpResultHandler(val requestId: Long) {

    @Volatile
    var lastContent: String? = null
        private set

    @Volatile
    var lastResponseCode: Int = 0
        private set

    fun onResult(requestId: Long, content: String, responseCode: Int) {
        if (requestId == this.requestId) {
            lastContent = content
            lastResponseCode = responseCode
        }
    }
}
