// Stand-in for the live player library's HTTP bridge interface: the calls its native core makes to the app's HTTP client.
package com.valvovik.sye.syeClient.internal

interface IHTTPSessionWrapper {
    fun doPOST(url: String, headersJsonMap: String, body: String, requestId: Long)

    fun doGET(url: String, requestId: Long)
}
