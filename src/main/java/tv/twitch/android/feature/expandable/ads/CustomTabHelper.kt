/*
 * Finds a browser package that can show Custom Tabs. It asks the package manager which activities
 * handle a browsable http view intent, then keeps those whose package also offers the Custom Tabs
 * service. It returns Chrome's package if it qualifies, else the first qualifying package, or
 * null.
 */
package tv.twitch.android.feature.expandable.ads

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

import javax.inject.Inject

class CustomTabHelper @Inject constructor() {
	companion object

	fun getCustomTabsPackage(context: Context): String? {
		val packageManager: PackageManager = context.packageManager
		// The http URI with an empty host is only used to match activities that handle http links.
		val httpIntent = Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
			.setData(Uri.fromParts("http", "", null))
		val resolvedActivityList = packageManager.queryIntentActivities(httpIntent, 0)
		val packagesSupportingCustomTabs: MutableList<ResolveInfo> = ArrayList()
		for (info in resolvedActivityList) {
			val serviceIntent = Intent()
			serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
			serviceIntent.setPackage(info.activityInfo.packageName)
			// A null result means the package has no Custom Tabs service, so it is skipped; if no
			// package qualifies, the method returns null.
			if (packageManager.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info)
			}
		}

		val packageList = packagesSupportingCustomTabs.map { it.activityInfo.packageName }

		// prefer Chrome if it supports custom tabs,
		// otherwise select first resolvable package
		return packageList.firstOrNull { it == "com.android.chrome" }
			?: packagesSupportingCustomTabs.firstOrNull()?.activityInfo?.packageName
	}
}
