package app.decoder.errors

/** The kinds of error a decoder reports. */
enum class ErrorKind {
    PlatformException
}
