package tv.twitch.chat.library.internal

import tv.twitch.chat.library.LoggedInUser

interface UserRepository {
    /**
     * A new anonymous user, who can read chat but not write in it.
     */
    fun getAnonymousUser(): LoggedInUser
}
