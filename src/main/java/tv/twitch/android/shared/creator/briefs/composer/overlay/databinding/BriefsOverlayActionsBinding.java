/*
 * Wraps the briefs_overlay_actions layout, a LinearLayout root holding five ImageView buttons.
 * Callers either inflate the layout, which hands the new root to bind, or call bind on a view they
 * already hold. bind resolves each button by ID and returns a holder whose final fields give
 * direct access to them.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.composer.overlay.R;

public final class BriefsOverlayActionsBinding implements ViewBinding {
    public final ImageView emoteButton;
    public final ImageView fillButton;
    public final ImageView mentionButton;
    /**
     * Private and exposed through getRoot, typed as LinearLayout rather than plain View.
     */
    private final LinearLayout rootView;
    public final ImageView textButton;
    public final ImageView trimButton;

    private BriefsOverlayActionsBinding(LinearLayout rootView, ImageView emoteButton, ImageView fillButton, ImageView mentionButton, ImageView textButton, ImageView trimButton) {
        this.rootView = rootView;
        this.emoteButton = emoteButton;
        this.fillButton = fillButton;
        this.mentionButton = mentionButton;
        this.textButton = textButton;
        this.trimButton = trimButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached.
     */
    public static BriefsOverlayActionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BriefsOverlayActionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than the parent;
        // the parent is still passed so the root gets layout params suited to it, and attaching is
        // done below.
        View root = layoutInflater.inflate(R.layout.briefs_overlay_actions, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BriefsOverlayActionsBinding bind(View view) {
        // id is reassigned before each lookup, so a null result reports exactly that view; a
        // layout lacking fill_button fails naming fill_button after emote_button was found.
        int id = R.id.emote_button;
        ImageView emoteButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (emoteButton != null) {
            id = R.id.fill_button;
            ImageView fillButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fillButton != null) {
                id = R.id.mention_button;
                ImageView mentionButton = (ImageView) ViewBindings.findChildViewById(view, id);
                if (mentionButton != null) {
                    id = R.id.text_button;
                    ImageView textButton = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (textButton != null) {
                        id = R.id.trim_button;
                        ImageView trimButton = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (trimButton != null) {
                            // A root that is not a LinearLayout throws ClassCastException here
                            // instead of the missing-view error.
                            return new BriefsOverlayActionsBinding((LinearLayout) view, emoteButton, fillButton, mentionButton, textButton, trimButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
