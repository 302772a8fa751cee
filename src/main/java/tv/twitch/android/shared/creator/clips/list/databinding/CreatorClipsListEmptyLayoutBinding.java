/*
 * Wraps an already inflated empty-state view, a ConstraintLayout holding an ImageView with id
 * image and a TitleSmall with id title; it has no inflate method, so a parent binding passes in
 * the view, and bind checks both children before building the holder.
 */
package tv.twitch.android.shared.creator.clips.list.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.clips.list.R;

public final class CreatorClipsListEmptyLayoutBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleSmall title;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private CreatorClipsListEmptyLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TitleSmall titleSmall) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.title = titleSmall;
    }

    @NonNull
    public static CreatorClipsListEmptyLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the thrown message names the first child not
        // found: if image exists but title does not, the message carries the resource name of
        // title.
        int id = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.title;
            TitleSmall titleSmall = (TitleSmall) ViewBindings.findChildViewById(view, id);
            if (titleSmall != null) {
                return new CreatorClipsListEmptyLayoutBinding((ConstraintLayout) view, imageView, titleSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
