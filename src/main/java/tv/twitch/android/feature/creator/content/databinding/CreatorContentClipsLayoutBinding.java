/*
 * Inflates or binds the clips layout, a ConstraintLayout root with one required FrameLayout child,
 * and exposes that child as clipsListContainer. inflate builds the tree and passes it to bind,
 * which checks the child is present before building the binding.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.content.R;

public final class CreatorContentClipsLayoutBinding implements ViewBinding {
    public final FrameLayout clipsListContainer;
    private final ConstraintLayout rootView;

    private CreatorContentClipsLayoutBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.clipsListContainer = frameLayout;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorContentClipsLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorContentClipsLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attach false and then adding the view by hand keeps the return value as
        // the layout root rather than the parent. If z is true and viewGroup is null, the addView
        // call throws.
        View inflate = layoutInflater.inflate(R.layout.creator_content_clips_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorContentClipsLayoutBinding bind(View view) {
        int id = R.id.clips_list_container;
        // Only one child is required. If it is missing, the NullPointerException message carries
        // the resource name of clips_list_container.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new CreatorContentClipsLayoutBinding((ConstraintLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
