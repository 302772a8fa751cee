package io.norvomex.sdk

/** Thrown when the SDK is asked for work before its core is ready. */
open class NotReadyException(message: String? = "NorvoMex is not ready") : Exception(message)
