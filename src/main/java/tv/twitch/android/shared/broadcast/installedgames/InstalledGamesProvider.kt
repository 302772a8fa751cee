/*
 * Lists installed applications that the system marks as games and turns each one into a package
 * name and a display label. The query runs on the calling thread as soon as fetchInstalledGames is
 * called, and the finished list is wrapped in a Single.
 */
package tv.twitch.android.shared.broadcast.installedgames

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import io.reactivex.Single

import javax.inject.Inject

class InstalledGamesProvider @Inject constructor(private val packageManager: PackageManager) {

    fun fetchInstalledGames(): Single<List<InstalledGameModel>> {
        return Single.just(packageManager.getInstalledApplications(0)
                .filter {
                    isApplicationGame(it)
                }.map {
                    applicationInfoToInstalledGameModel(it)
                }
        )
    }

    private fun isApplicationGame(applicationInfo: ApplicationInfo): Boolean {
        return when {
            // From API level 26 the category field is checked, while older releases test the game
            // bit in the flags mask.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                applicationInfo.category == ApplicationInfo.CATEGORY_GAME
            }
            else -> {
                applicationInfo.flags and ApplicationInfo.FLAG_IS_GAME == ApplicationInfo.FLAG_IS_GAME
            }
        }
    }

    private fun applicationInfoToInstalledGameModel(applicationInfo: ApplicationInfo): InstalledGameModel {
        // loadLabel resolves the user-visible name through the package manager.
        return InstalledGameModel(applicationInfo.packageName, applicationInfo.loadLabel(packageManager).toString())
    }
}
