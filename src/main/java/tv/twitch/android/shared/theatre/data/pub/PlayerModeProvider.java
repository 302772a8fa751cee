package tv.twitch.android.shared.theatre.data.pub;

import io.reactivex.Flowable;
import tv.twitch.android.models.player.PlayerMode;

/**
 * The player's current mode (full, minimized, audio only, picture in picture...) and its changes.
 */
public interface PlayerModeProvider {
    PlayerMode getActivePlayerMode();

    Flowable<PlayerMode> playerModeObserver();
}
