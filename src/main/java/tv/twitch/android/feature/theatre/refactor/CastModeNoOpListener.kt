package tv.twitch.android.feature.theatre.refactor

/** Ignores cast mode emissions. */
object CastModeNoOpListener : (Boolean) -> Unit {
    /**
     * Every value, true or false, is dropped; nothing reacts to casting.
     */
    override fun invoke(isCasting: Boolean) = Unit
}
