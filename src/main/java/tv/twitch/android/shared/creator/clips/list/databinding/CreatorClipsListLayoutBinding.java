/*
 * Binds the creator_clips_list_layout tree, a FrameLayout holding an included empty-state view and
 * a RecyclerView. inflate creates the tree and passes it to bind, which finds each child by id and
 * hands the empty-state subtree to CreatorClipsListEmptyLayoutBinding.bind, so the result exposes
 * a nested binding rather than a raw view.
 */
package tv.twitch.android.shared.creator.clips.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.clips.list.R;

public final class CreatorClipsListLayoutBinding implements ViewBinding {

    @NonNull
    public final CreatorClipsListEmptyLayoutBinding emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private CreatorClipsListLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull CreatorClipsListEmptyLayoutBinding creatorClipsListEmptyLayoutBinding, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.emptyLayout = creatorClipsListEmptyLayoutBinding;
        this.recyclerView = recyclerView;
    }

    public static CreatorClipsListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorClipsListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new view rather than the parent;
        // attachment then happens only when attachToParent is set, which needs a non-null
        // viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.creator_clips_list_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CreatorClipsListLayoutBinding bind(@NonNull View view) {
        int id = R.id.empty_layout;
        View emptyLayoutView = ViewBindings.findChildViewById(view, id);
        if (emptyLayoutView != null) {
            // The nested bind runs before recycler_view is looked up, so a missing image or title
            // inside the empty layout throws from there, naming that child, even if recycler_view
            // is also absent.
            CreatorClipsListEmptyLayoutBinding creatorClipsListEmptyLayoutBindingBind = CreatorClipsListEmptyLayoutBinding.bind(emptyLayoutView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                return new CreatorClipsListLayoutBinding((FrameLayout) view, creatorClipsListEmptyLayoutBindingBind, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
