/*
 * Returns anonymous users with userId 0, no avatar, and one generated name used as both username
 * and display name.
 */
package tv.twitch.chat.library.internal

import kotlin.random.Random
import kotlin.random.nextULong
import tv.twitch.chat.library.LoggedInUser

public class UserRepositoryImpl : UserRepository {
    override fun getAnonymousUser(): LoggedInUser {
        val anonymousName = createAnonymousUsername()
        return LoggedInUser(
            userId = 0,
            username = anonymousName,
            displayName = anonymousName,
            avatarUrl = null
        )
    }

    /**
     * Keeps at most nine reversed digits, so a random value of 1234 yields justinfan4321.
     */
    private fun createAnonymousUsername(): String =
        "justinfan${Random.nextULong().toString().reversed().take(9)}"
}
