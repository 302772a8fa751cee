/*
 * Converts Cronet request results into OkHttp responses. Both toOkHttpResponse variants start from
 * an OkHttp builder, overlay protocol, headers and status code taken from the UrlResponseInfo, and
 * set the message through statusText. The request-level statusText defers to the response-level
 * one before falling back to the finish reason or exception.
 */
package tv.twitch.android.network.eventlistener

import java.net.HttpURLConnection
import okhttp3.Headers
import okhttp3.Protocol
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlResponseInfo

fun RequestFinishedInfo.toOkHttpResponse(response: okhttp3.Response?): okhttp3.Response {
    // With no response to copy, a placeholder gets a request for the finished URL, HTTP/1.0 and
    // code 0, because OkHttp's builder cannot build without a request and protocol.
    val builder = response?.newBuilder()
        ?: okhttp3.Response.Builder().request(okhttp3.Request.Builder().url(url).build())
            .protocol(Protocol.HTTP_1_0).code(0)

    // When responseInfo is null, the protocol, headers and code of the copied response or the
    // placeholder are kept; when present, the headers are replaced as a whole rather than merged.
    responseInfo?.let {
        builder.protocol(
            it.getOkHttpProtocol()
        )
    }

    responseInfo?.let {
        builder.headers(
            it.getOkHttpHeaders()
        )
    }

    responseInfo?.let {
        builder.code(it.httpStatusCode)
    }

    return builder
        .receivedResponseAtMillis(System.currentTimeMillis())
        .message(statusText(response))
        .build()
}

/**
 * Order matters: a non-empty server or response text wins, then cancellation, then the exception's
 * string, then a generic failure; orEmpty turns the null from the safe call into "".
 */
fun RequestFinishedInfo.statusText(response: okhttp3.Response?): String = when {
    responseInfo != null && responseInfo!!.statusText(response).isNotEmpty() ->
        responseInfo?.statusText(response)
    finishedReason == RequestFinishedInfo.CANCELED -> "Canceled"
    exception != null -> "$exception"
    finishedReason == RequestFinishedInfo.FAILED -> "Request Failed"
    else -> ""
}.orEmpty()

fun UrlResponseInfo.toOkHttpResponse(response: okhttp3.Response): okhttp3.Response {
    val protocol: Protocol = getOkHttpProtocol()
    val headers: Headers = getOkHttpHeaders()
    return response
        .newBuilder()
        .receivedResponseAtMillis(System.currentTimeMillis())
        .protocol(protocol)
        .code(httpStatusCode)
        .message(statusText(response))
        .headers(headers)
        .build()
}

/**
 * Example: a 503 with empty httpStatusText and no response message gives "Backend Unavailable",
 * while a 404 in the same state gives "".
 */
fun UrlResponseInfo.statusText(response: okhttp3.Response?): String = when {
    httpStatusText.isNotEmpty() -> httpStatusText
    response != null && response.message.isNotEmpty() -> response.message
    // Falling back to status code if application level status text is not exist
    httpStatusCode == HttpURLConnection.HTTP_OK -> "OK"
    httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST -> "Bad Request"
    httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> "Unauthorized"
    httpStatusCode == HttpURLConnection.HTTP_BAD_GATEWAY -> "Bad Gateway"
    httpStatusCode == HttpURLConnection.HTTP_UNAVAILABLE -> "Backend Unavailable"
    else -> ""
}.orEmpty()

fun UrlResponseInfo.getOkHttpProtocol(): Protocol {
    val protocol: Protocol = when {
        // "h3" is tested before "h2", so a value such as "h3-29" maps to QUIC, and "http/1.1"
        // reaches the third case.
        negotiatedProtocol.contains("h3") -> Protocol.QUIC
        negotiatedProtocol.contains("h2") -> Protocol.HTTP_2
        negotiatedProtocol.contains("1.1") -> Protocol.HTTP_1_1
        else -> Protocol.HTTP_1_0
    }
    return protocol
}

fun UrlResponseInfo.getOkHttpHeaders(): Headers {
    val headersBuilder = Headers.Builder()
    // Repeated header names are each added, so multi-valued headers keep every value; the
    // content-encoding match ignores case.
    for ((key, value) in allHeadersAsList) {
        // Content-Encoding headers are left out
        if (key.equals("content-encoding", ignoreCase = true)) {
            continue
        }
        headersBuilder.add(key, value)
    }
    return headersBuilder.build()
}
