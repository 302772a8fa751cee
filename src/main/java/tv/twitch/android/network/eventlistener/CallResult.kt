/*
 * Models how a call ended: finished Cronet info, a successful OkHttp response, or an error.
 */
package tv.twitch.android.network.eventlistener

import java.io.IOException
import okhttp3.Response
import org.chromium.net.RequestFinishedInfo

sealed class CallResult {
    class Cronet(val requestFinishedInfo: RequestFinishedInfo): CallResult()
    class Success(val response: Response): CallResult()
    class Error(val ioe: IOException? = null): CallResult()
}
