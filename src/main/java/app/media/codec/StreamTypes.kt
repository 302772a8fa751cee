package app.media.codec

/** Stream kinds the decoders handle. */
object StreamTypes {
    enum class Type {
        Audio,
        Video
    }
}
