package tv.twitch.android.shared.videos.list

/**
 * Dagger qualifier names of the values a video list is built with (provided by the list's
 * fragment modules, read by its fetcher and tracker).
 */
const val GAME_NAME_EXTRA = "VideoListGameName"
const val GAME_ID_EXTRA = "VideoListGameId"
const val HEADER_EXTRA = "VideoListSectionHeader"
const val FETCH_LIMIT_KEY = "VideoListFetchLimit"
