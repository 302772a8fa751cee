/*
 * Runnable that makes the containing view of every pending render view visible.
 */
package app.decoder.tasks;

import app.video.model.VideoRenderView;

public final class ContainingViewRevealer implements Runnable {
    public final ViewSession session;

    public ContainingViewRevealer(ViewSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        var iterator = session.pendingViews.viewIterator();
        while (iterator.hasNext()) {
            VideoRenderView next = iterator.next();
            ViewSession session = this.session;

            // Ready to be seen
            session.logger.debug(session.tag, "containing view should be visible");
            // Alpha 1 is fully opaque; the view is not removed from the pending set here.
            next.getContainingView().setAlpha(1);
        }
    }
}
