/*
 * Keeps an in-memory set of blocked user IDs for fast local lookups. refreshBlockedUsersList
 * replaces the whole set with the list from IBlockingApi. blockUser and unblockUser change the set
 * only after their API call completes. isUserBlocked reads only this set, so it reflects the last
 * refresh plus later changes. clear empties the set and cancels a pending refresh.
 */
package tv.twitch.android.shared.blocking

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.blocking.pub.BlockContext
import tv.twitch.android.shared.blocking.pub.IBlockingApi
import tv.twitch.android.util.async

@Singleton
class BlockedUsersManager @Inject constructor(
    private val blockingApi: IBlockingApi
) {

    private val blockedUserIds = mutableSetOf<String>()

    private val compositeDisposable = CompositeDisposable()

    fun refreshBlockedUsersList() {
        compositeDisposable.add(blockingApi.getBlockedUsers().async().subscribe(
            { userIds ->
                blockedUserIds.clear()
                // Clearing first makes the fetched list replace the set rather than merge into it.
                blockedUserIds.addAll(userIds)
            },
            { CrashReporterUtil.throwDebugAndLogProd(it, R.string.fetch_blocked_users_failed) }
        ))
    }

    /**
     * The set changes only if the caller subscribes and the call completes; errors are reported
     * and still passed on.
     */
    fun blockUser(username: String?, userId: String, context: BlockContext): Completable =
        blockingApi.blockUser(username, userId, context)
            .doOnComplete { blockedUserIds.add(userId) }
            .doOnError { CrashReporterUtil.throwDebugAndLogProd(it, R.string.block_user_failed) }

    fun unblockUser(userId: String): Completable =
        blockingApi.unblockUser(userId)
            .doOnComplete { blockedUserIds.remove(userId) }
            .doOnError { CrashReporterUtil.throwDebugAndLogProd(it, R.string.unblock_user_failed) }

    fun isUserBlocked(userId: String?) = userId?.let { blockedUserIds.contains(it) } ?: false

    fun clear() {
        blockedUserIds.clear()
        compositeDisposable.clear()
    }
}
