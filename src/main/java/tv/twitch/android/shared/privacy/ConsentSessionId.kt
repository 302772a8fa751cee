package tv.twitch.android.shared.privacy

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The id that ties the consent events of one showing of a consent dialog together; a new one is
 * drawn each time a dialog is shown.
 */
@Singleton
class ConsentSessionId @Inject constructor() {
    private var id: String = UUID.randomUUID().toString()

    fun startNewSession() {
        id = UUID.randomUUID().toString()
    }

    override fun toString(): String = id
}
