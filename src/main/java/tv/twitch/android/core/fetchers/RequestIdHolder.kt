package tv.twitch.android.core.fetchers

import java.util.UUID
import javax.inject.Inject

/**
 * This class holds the UUID against which we make requests.
 * [getRequestId] will return the UUID we currently hold.
 * [generateRequestId] will generate a new UUID and store it.
 */
class RequestIdHolder @Inject constructor() {
    /**
     * Starts with a random id, so getRequestId is usable before generateRequestId is ever called.
     */
    var requestId: String = UUID.randomUUID().toString()
        @JvmName("currentRequestId") get
        private set
    fun getRequestId(): String = requestId

    /**
     * Replaces the held id, so later getRequestId calls return the new one.
     */
    fun generateRequestId(): String {
        requestId = UUID.randomUUID().toString()
        return requestId
    }

}
