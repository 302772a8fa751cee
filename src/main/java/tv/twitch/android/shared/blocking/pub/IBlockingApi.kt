/*
 * Declares the blocking operations the manager calls: a Single of blocked user IDs, and
 * Completables that block or unblock one user.
 */
package tv.twitch.android.shared.blocking.pub

import io.reactivex.Completable
import io.reactivex.Single

interface IBlockingApi {
    fun getBlockedUsers(): Single<List<String>>
    fun blockUser(
        username: String?,
        userId: String,
        context: BlockContext
    ): Completable
    fun unblockUser(userId: String): Completable
}
