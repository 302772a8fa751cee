/*
 * Binds the briefs_reactions_touch_overlay layout, whose only required child is the
 * reactions_touch_handler FrameLayout. inflate delegates to bind, which throws a
 * NullPointerException naming that id when it is absent and otherwise wraps the root cast to
 * ConstraintLayout.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsReactionsTouchOverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout reactionsTouchHandler;

    private BriefsReactionsTouchOverlayBinding(ConstraintLayout rootView, FrameLayout reactionsTouchHandler) {
        this.rootView = rootView;
        this.reactionsTouchHandler = reactionsTouchHandler;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BriefsReactionsTouchOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static BriefsReactionsTouchOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView when
        // asked for, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.briefs_reactions_touch_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BriefsReactionsTouchOverlayBinding bind(View rootView) {
        int id = R.id.reactions_touch_handler;
        FrameLayout reactionsTouchHandler = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (reactionsTouchHandler != null) {
            return new BriefsReactionsTouchOverlayBinding((ConstraintLayout) rootView, reactionsTouchHandler);
        }
        // Reached only when the single lookup returns null, so the message always names
        // reactions_touch_handler.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
