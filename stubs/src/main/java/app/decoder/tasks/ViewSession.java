// Stand-in for the live player's view session, which attaches its render views to the screen: it keeps the views waiting to be shown.
package app.decoder.tasks;

import app.media.codec.StreamTypes;
import app.player.sdk.core.logging.Logger2;
import app.video.model.VideoRenderView;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ViewSession {
    /** The render views not yet revealed. */
    public static final class PendingViews {
        private final Set<VideoRenderView> views = new CopyOnWriteArraySet<>();

        public Iterator<VideoRenderView> viewIterator() {
            return views.iterator();
        }
    }

    public final String tag = "ViewSession";
    public final Logger2 logger = Logger2.create(tag, StreamTypes.Type.Video);
    public final PendingViews pendingViews = new PendingViews();
}
