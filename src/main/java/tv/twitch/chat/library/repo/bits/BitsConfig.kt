package tv.twitch.chat.library.repo.bits

/**
 * The cheermotes a channel accepts; a word made of a cheermote's name and a number is a cheer.
 */
data class BitsConfig(val cheermotes: Set<Cheermote>) {
    data class Cheermote(val name: String)
}

/**
 * The config used before a channel's own arrives: the plain "cheer" cheermote.
 */
val defaultBitsConfig = BitsConfig(setOf(BitsConfig.Cheermote(name = "cheer")))
