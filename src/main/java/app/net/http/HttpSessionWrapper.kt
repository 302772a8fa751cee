/*
 * Serves the Sye client's HTTP requests by starting one HttpRequestTask per call and passing its
 * body and status to a NativeHttpResultHandler created from the request id. The constructor value
 * is used as each task's connect and read timeout in milliseconds.
 */
package app.net.http

import com.valvovik.sye.syeClient.internal.IHTTPSessionWrapper
import com.valvovik.sye.syeClient.internal.NativeHttpResultHandler
import org.json.JSONException
import org.json.JSONObject

class HttpSessionWrapper(val clientId: Int) : IHTTPSessionWrapper {
    override fun doPOST(url: String, headersJsonMap: String, body: String, requestId: Long) {
        val resultHandler = NativeHttpResultHandler(requestId)

        var headerMap = HashMap<String, String>()
        try {
            // The headers arrive as a JSON object of name-value pairs. Malformed JSON is rethrown
            // as a RuntimeException to the caller before any request is started.
            val jsonObject = JSONObject(headersJsonMap)
            val i = jsonObject.keys()
            while (i.hasNext()) {
                val key = i.next()
                val value = jsonObject.getString(key)
                headerMap[key] = value

            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        object : HttpRequestTask(headerMap, clientId) {
            override fun onResponse(content: String?, responseCode: Int) {
                // A missing body is reported as an empty string. responseCode is -1 for internal
                // failures, per HttpRequestTask.onPostExecute.
                resultHandler.onResult(resultHandler.requestId, content ?: "", responseCode)
            }
        }.execute("POST", url, body)
    }

    override fun doGET(url: String, requestId: Long) {
        val resultHandler = NativeHttpResultHandler(requestId)
        // GET requests carry no custom headers, because the task's default empty map is used.
        object : HttpRequestTask(timeoutMillis = clientId) {
            override fun onResponse(content: String?, responseCode: Int) {
                resultHandler.onResult(resultHandler.requestId, content ?: "", responseCode)
            }
        }.execute("GET", url)
    }
}
