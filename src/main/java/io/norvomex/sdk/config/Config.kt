/*
 * Describes one endpoint rule (protocol, method, domain, port and endpoint paths), with path
 * matching delegated to PathMatcher. The companion factories default to HTTPS and port -1, or
 * reuse another config's domain and port for internal paths.
 */
package io.norvomex.sdk.config

import java.io.Serializable
import org.h.s.InternalPath
import org.h.s.PathMatcher

open class Config(protocol: Protocol, val type: Method, val domain: String, val port: Int, vararg endpoints: String) : Serializable {

	val endpoints = arrayListOf<String>()

	val formattedProtocol: String = protocol.formatted()

	init {
		// In this init block, endpoints names the vararg parameter, which is copied into the
		// property list.
		for (endpoint: String in endpoints) {
			this.endpoints.add(endpoint)
		}
	}

	fun isMatch(path: String, checkWith: String): Boolean = PathMatcher.matches(path, checkWith)

	companion object {
		fun create(type: Method, domain: String, vararg endpoints: String): Config = Config(Protocol.HTTPS, type, domain, -1, *endpoints)
		fun create(protocol: Protocol, type: Method, domain: String, port: Int, vararg endpoints: String): Config = Config(protocol, type, domain, port, *endpoints)

		internal fun createConfigForInternalEndpoints(config: Config, internalPath: InternalPath): Config {
			return create(Protocol.HTTPS, internalPath.type, config.domain, config.port, *internalPath.endpoints)
		}
	}
}
