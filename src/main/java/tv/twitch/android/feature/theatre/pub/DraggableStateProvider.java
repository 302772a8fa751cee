package tv.twitch.android.feature.theatre.pub;

/**
 * A full screen fragment that tells whether its player is expanded or collapsed.
 */
public interface DraggableStateProvider {
    DraggableState getDraggableState();
}
