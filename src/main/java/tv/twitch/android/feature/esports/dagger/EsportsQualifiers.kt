package tv.twitch.android.feature.esports.dagger

/**
 * Dagger qualifier names of the values the esports screens are built with (provided by the
 * landing, category and content list modules, read by their presenters, trackers and providers).
 */
const val GAME_NAME = "EsportsGameName"
const val PAGE_NAME = "pageName"
const val IS_FROM_DEEP_LINK = "EsportsIsFromDeepLink"
const val CATEGORY_ID = "EsportsCategoryId"
const val CATEGORY_LAUNCHER_MODEL = "EsportsCategoryLauncherModel"
const val CONTENT_LIST = "EsportsContentList"
const val REQUEST_ID = "EsportsRequestId"
