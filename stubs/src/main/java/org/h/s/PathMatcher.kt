// Stand-in for the attestation SDK's path matcher: exact paths, or a prefix before a trailing '*'.
package org.h.s

object PathMatcher {
	fun matches(path: String, checkWith: String): Boolean =
		if (checkWith.endsWith("*")) path.startsWith(checkWith.dropLast(1)) else path == checkWith
}
