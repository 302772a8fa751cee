/*
 * Inflates or binds the creator content screen, whose root is a NestedScrollView. It exposes the
 * all-clips and all-stories button bindings plus the briefs shelf and clips sublist containers.
 * bind finds each included button view by the include's id and hands it to that button's own bind.
 * A binding here therefore holds nested bindings rather than raw button views, and any failure in
 * those nested binds surfaces from this bind.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.content.R;

public final class CreatorContentLayoutBinding implements ViewBinding {
    public final AllClipsButtonLayoutBinding allClipsButton;
    public final AllStoriesButtonLayoutBinding allStoriesButton;
    public final FrameLayout briefsShelfContainer;
    public final FrameLayout clipsSublistContainer;
    private final NestedScrollView rootView;

    private CreatorContentLayoutBinding(NestedScrollView nestedScrollView, AllClipsButtonLayoutBinding allClipsButtonLayoutBinding, AllStoriesButtonLayoutBinding allStoriesButtonLayoutBinding, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = nestedScrollView;
        this.allClipsButton = allClipsButtonLayoutBinding;
        this.allStoriesButton = allStoriesButtonLayoutBinding;
        this.briefsShelfContainer = frameLayout;
        this.clipsSublistContainer = frameLayout2;
    }

    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static CreatorContentLayoutBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is not attached and gets no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static CreatorContentLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is false so the returned view is the layout root. When z is true, viewGroup must
        // not be null.
        View inflate = layoutInflater.inflate(R.layout.creator_content_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorContentLayoutBinding bind(View view) {
        int id = R.id.all_clips_button;
        // The include is found by its own id and then bound as a whole. If the included view lacks
        // its icon or title, the nested bind throws with that child's id rather than
        // all_clips_button.
        View findChildViewById = ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            AllClipsButtonLayoutBinding bind = AllClipsButtonLayoutBinding.bind(findChildViewById);
            id = R.id.all_stories_button;
            View findChildViewById2 = ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                // The all-stories button is bound only after the all-clips button is found and
                // bound successfully.
                AllStoriesButtonLayoutBinding bind2 = AllStoriesButtonLayoutBinding.bind(findChildViewById2);
                id = R.id.briefs_shelf_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.clips_sublist_container;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout2 != null) {
                        // Reached only when all four top-level lookups succeed. The root must be a
                        // NestedScrollView or the cast fails.
                        return new CreatorContentLayoutBinding((NestedScrollView) view, bind, bind2, frameLayout, frameLayout2);
                    }
                }
            }
        }
        // id holds the last id tried, so the message names the first missing view among
        // all_clips_button, all_stories_button, briefs_shelf_container and
        // clips_sublist_container.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
