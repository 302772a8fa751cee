/*
 * View binding for stream_info_preview_layout that holds typed references to the box art image,
 * category name, edit button and stream title under a ConstraintLayout root. inflate always
 * inflates detached, adds the view to the parent itself when asked, and then hands the root to
 * bind. bind looks up each child by ID in a fixed order and fails on the first one that is absent,
 * so a layout edit that drops a view surfaces here rather than later.
 */
package tv.twitch.android.shared.creator.stream.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.FootnoteSemibold;
import tv.twitch.android.shared.creator.stream.info.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class StreamInfoPreviewLayoutBinding implements ViewBinding {
    public final NetworkImageWidget categoryBoxArt;
    public final Footnote categoryName;
    public final ImageView editButton;
    public final FootnoteSemibold streamTitle;
    private final ConstraintLayout rootView;

    private StreamInfoPreviewLayoutBinding(ConstraintLayout rootView, NetworkImageWidget categoryBoxArt, Footnote categoryName, ImageView editButton, FootnoteSemibold streamTitle) {
        this.rootView = rootView;
        this.categoryBoxArt = categoryBoxArt;
        this.categoryName = categoryName;
        this.editButton = editButton;
        this.streamTitle = streamTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StreamInfoPreviewLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with no attach, so no parent layout params are applied and the
        // caller must add the root itself.
        return inflate(inflater, null, false);
    }

    public static StreamInfoPreviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the view is added below,
        // and a null parent then throws.
        View root = inflater.inflate(R.layout.stream_info_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StreamInfoPreviewLayoutBinding bind(View rootView) {
        // On a missing view, id holds the id that could not be found.
        int id;
        // Each lookup breaks out of this labelled block on null, which skips the constructor and
        // falls through to the error naming the ID last stored in id.
        missingId: {
            id = R.id.category_box_art;
            NetworkImageWidget categoryBoxArt = ViewBindings.findChildViewById(rootView, id);
            if (categoryBoxArt == null) {
                break missingId;
            }
            id = R.id.category_name;
            Footnote categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }
            id = R.id.edit_button;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.stream_title;
            FootnoteSemibold streamTitle = ViewBindings.findChildViewById(rootView, id);
            if (streamTitle == null) {
                break missingId;
            }
            // Reached only when all four children were found; the cast requires the root itself to
            // be a ConstraintLayout.
            return new StreamInfoPreviewLayoutBinding((ConstraintLayout) rootView, categoryBoxArt,
                    categoryName, editButton, streamTitle);
        }
        // For example, if edit_button is absent, id still holds R.id.edit_button, so the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
