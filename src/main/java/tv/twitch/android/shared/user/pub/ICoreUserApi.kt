/*
 * Reactive user lookups: the signed-in user's info, a user by name, an id by login with optional
 * case-sensitive matching, and users by a list of ids.
 */
package tv.twitch.android.shared.user.pub

import io.reactivex.Single
import tv.twitch.android.models.LoggedInUserInfoModel
import tv.twitch.android.models.UserModel

interface ICoreUserApi {

    fun getLoggedInUser(): Single<LoggedInUserInfoModel>

    fun getUser(username: String): Single<UserModel>

    fun getUserId(login: String, isCaseSensitiveSearch: Boolean): Single<String>

    fun getUsersByIds(userIds: List<String>): Single<List<UserModel>>
}
