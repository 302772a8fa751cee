package tv.twitch.android.broadcast.gamebroadcast.requirements

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The empty screen shown while the broadcast requirements are being checked.
 */
class GameBroadcastUpdatingRequirementsViewDelegate(inflater: LayoutInflater, container: ViewGroup?) :
    BaseViewDelegate(inflater.inflate(R.layout.game_broadcast_updating_requirements_fragment, container, false))
