/*
 * Runs a single HTTP GET or POST on an AsyncTask worker thread and delivers the body and status on
 * the main thread through the abstract onResponse hook. execute takes the method, then the URL,
 * and for POST a body. A 3xx response that reaches this code is followed once by reopening the
 * Location URL. Only 200 responses fill responseBody, and doInBackground's internal codes below
 * 100 reach onResponse as -1.
 */
package app.net.http

import android.os.AsyncTask
import app.player.sdk.core.logging.Logger2
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

internal abstract class HttpRequestTask(
    headers: Map<String, String> = HashMap<String, String>(),
    private val timeoutMillis: Int,
) :
    AsyncTask<String?, Any?, Any?>() {
    private val tag = "HttpTask"

    private val headers: HashMap<String, String>
    private val logger = Logger2.getInstance()

    /**
     * This is set only when a 200 response is read successfully, and is otherwise left null.
     */
    var responseBody: String? = null

    /**
     * Only the POST path fills this, and only for non-redirect responses. For GET it stays null in
     * the log.
     */
    var responseMessage: String? = null

    abstract fun onResponse(content: String?, responseCode: Int)

    // Result is the HTTP status code, or 1 (connection error), 2 (malformed URL), 3 (unsupported method)
    override fun doInBackground(vararg params: String?): Any {
        var res = 1
        // params[0] must be non-null. Upper-casing it lets "get" or "post" match the when branches
        // below.
        val method = params[0]!!.uppercase(Locale.getDefault())
        val serverUrl = params[1]

        logger.debug(tag, "serverUrl=$serverUrl")

        val url: URL
        try {
            url = URL(serverUrl)
        } catch (e: MalformedURLException) {
            res = 2
            if (e.message != null) {
                logger.error(tag, e.message!!)
            }
            return res
        }

        var conn: HttpURLConnection? = null
        try {
            try {
                conn = openConnection(url, method)

                when (method) {
                    "GET" -> {
                        res = handleGetResponse(conn)

                        // -1 is the redirect sentinel from handleGetResponse. Only one hop is
                        // followed: if the second response redirects again, -1 stays in res and
                        // reaches onResponse as -1.
                        if (res == -1) {
                            //redirected
                            var location = conn.getHeaderField("Location")
                            conn.disconnect()
                            conn = openConnection(URL(location), method)
                            res = handleGetResponse(conn)
                        }
                    }
                    "POST" -> {
                        // Reading params[2] happens inside the try, so a POST executed without a
                        // body argument ends in the generic catch with code 1. On redirect the
                        // same body is sent again to the new location.
                        res = sendPostRequest(conn, params[2])
                        if (res == -1) {
                            //redirected
                            var location = conn.getHeaderField("Location")
                            conn.disconnect()
                            conn = openConnection(URL(location), method)
                            res = sendPostRequest(conn, params[2])
                        }
                    }
                    else -> {
                        res = 3
                    }
                }
            } catch (e: Exception) {
                logger.error(tag, "Error connecting to backend ")
                res = 1
            }
        } finally {
            // conn holds whichever connection is current, so after a redirect this disconnects the
            // second one.
            conn?.disconnect()
        }
        return res
    }

    override fun onPostExecute(respCode: Any?) {
        // The cast holds because every return path of doInBackground yields an Int.
        val rs = respCode as Int
        logger.info(tag, "response: $rs msg:" + responseMessage)

        if (responseBody != null) {
            logger.info(tag, "content: " + responseBody)
        }

        // Codes below 100 are internal error codes and are reported as -1
        if (rs < 100) {
            onResponse(responseBody, -1)
        } else {
            onResponse(responseBody, rs)
        }
    }

    /**
     * Returns -1 for a redirect status, 1 if reading a 200 body fails, or the status code
     * otherwise. For example, a 404 is logged and returned as 404 with responseBody left null.
     */
    private fun handleGetResponse(conn: HttpURLConnection): Int {
        val res = conn.responseCode

        if (isRedirectCode(res)) {
            return -1
        }

        if (res == HttpURLConnection.HTTP_OK) {
            val io = conn.inputStream
            try {
                responseBody = readStream(io)
            } catch (e: IOException) {
                return 1
            } finally {
                io.close()
            }
        } else {
            logger.info(tag, "#### response code=" + res!!)
        }

        return res
    }

    /**
     * The output stream is opened and closed even when the body is blank, so an empty POST is
     * still sent. Closing it through use happens before responseCode is read.
     */
    private fun sendPostRequest(conn: HttpURLConnection, body: String?): Int {
        var res: Int
        conn.doOutput = true

        DataOutputStream(conn.outputStream).use { ds ->
            if (body != null && !body.isBlank()) {
                ds.write(body.toByteArray(charset("utf-8")))
                ds.flush()
            }
        }

        res = conn.responseCode

        if (isRedirectCode(res)) {
            return -1
        }

        responseMessage = conn.responseMessage

        if (res == HttpURLConnection.HTTP_OK) {
            val io: InputStream = conn.inputStream
            try {
                responseBody = readStream(io)
                logger.info(tag, "post response is: $responseBody")
            } catch (e: IOException) {
                return 1
            } finally {
                io.close()
            }
        }
        logger.info(tag, "#### response code=" + res!!)
        return res
    }

    /**
     * Treats 301, 302, 303, 307 and 308 as redirects. A 200 returns false right away.
     */
    private fun isRedirectCode(code: Int): Boolean {
        return if (code != HttpURLConnection.HTTP_OK) {
            code == HttpURLConnection.HTTP_MOVED_TEMP ||
                    code == HttpURLConnection.HTTP_MOVED_PERM ||
                    code == HttpURLConnection.HTTP_SEE_OTHER ||
                    /* 308 */code == 308 ||
                    /* 307 */(code == 307)
        } else {
            false
        }
    }


    @Throws(IOException::class)
    private fun readStream(io: InputStream): String {
        val isr = InputStreamReader(io, "utf-8")
        val read = BufferedReader(isr)
        val bufferedStrChunk = StringBuilder()

        var line: String? = ""
        while ((read.readLine().also { line = it }) != null) {
            bufferedStrChunk.append(line)
        }

        return bufferedStrChunk.toString()
    }


    init {
        // The cast requires the supplied map to be a HashMap, and any other Map implementation
        // throws ClassCastException here.
        this.headers = headers as HashMap<String, String>
    }

    @Throws(IOException::class)
    private fun openConnection(url: URL, method: String): HttpURLConnection {
        // HttpURLConnection's automatic redirect following does not switch protocols, which is
        // when a 3xx can still reach the manual handling in doInBackground. setFollowRedirects is
        // static and affects every HttpURLConnection created afterwards in the process.
        val conn = url.openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = true
        HttpURLConnection.setFollowRedirects(true)

        conn.connectTimeout = timeoutMillis
        conn.readTimeout = timeoutMillis
        conn.doInput = true
        conn.useCaches = false
        conn.setRequestProperty("CharSet", "utf-8")
        conn.requestMethod = method
        // Caller headers are applied last, so a caller-supplied CharSet header replaces the
        // default.
        for (entry in headers.entries) {
            conn.setRequestProperty(entry.key, entry.value)
        }

        return conn
    }
}
