// Stand-in for the attestation SDK's core, whose server can't be had here: it never gets a token, so protected calls report "not ready".
package org.h.s

import android.content.Context
import android.os.Handler
import io.norvomex.sdk.NorvoMexReadinessListener
import io.norvomex.sdk.Priority
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.logger.Logger
import okhttp3.Interceptor

class ShieldCore(context: Context, priority: Priority, private val mainHandler: Handler) {

	private val configs = mutableListOf<Config>()

	init {
		ShieldRuntime.ready = true
	}

	fun init(userAgent: String, listener: NorvoMexReadinessListener?, vararg listConfigs: Config) {
		synchronized(configs) {
			configs.clear()
			configs.addAll(listConfigs)
		}
		Logger.log(4, 2002, "No attestation server for $userAgent")
		mainHandler.post { listener?.onUnreachableServer(0) }
	}

	fun obtainInterceptor(timeoutMillis: Int?): Interceptor = Interceptor { chain ->
		val url = chain.request().url
		val protected = synchronized(configs) {
			configs.any { config ->
				config.domain == url.host &&
					config.type.name == chain.request().method &&
					config.endpoints.any { config.isMatch(url.encodedPath, it) }
			}
		}
		if (protected) {
			throw ShieldNotReadyException()
		}
		chain.proceed(chain.request())
	}

	fun dispose() {
		synchronized(configs) { configs.clear() }
	}
}
