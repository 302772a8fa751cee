/*
 * Binds the interactive compose layout. inflate loads it unattached, adds it to the parent when
 * asked, and passes the root to bind. bind builds the binding only when the compose_view child is
 * found; otherwise it throws, naming the id's resource.
 */
package tv.twitch.android.shared.stories.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.interactive.R;

/**
 * Typed references to the interactive_compose_view views: a frame holding the ComposeView that
 * draws a story's interactive item.
 */
public final class InteractiveComposeViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private InteractiveComposeViewBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    /**
     * The narrower FrameLayout return type overrides ViewBinding's getRoot, so callers get the
     * frame without casting.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static InteractiveComposeViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static InteractiveComposeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent takes effect only through the explicit addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.interactive_compose_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InteractiveComposeViewBinding bind(View rootView) {
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            // The cast assumes the layout's root is a FrameLayout.
            return new InteractiveComposeViewBinding((FrameLayout) rootView, composeView);
        }
        // Reached only when the lookup returned null; the message carries the full resource name
        // of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
