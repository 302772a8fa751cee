package app.decoder.exceptions

/** A decoder could not be set up or used. */
class CodecException(message: String) : RuntimeException(message)
