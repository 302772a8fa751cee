/*
 * Binds a color_picker_item row holding three ImageViews: the selectable color, its border and a
 * selected indicator. It has no inflate methods, so the caller inflates the item view itself and
 * passes its root to bind. bind looks up the three ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.text.editor.R;

public final class ColorPickerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView selectableColor;
    public final ImageView selectableColorBorder;
    public final ImageView selectedIndicator;

    private ColorPickerItemBinding(ConstraintLayout rootView, ImageView selectableColor, ImageView selectableColorBorder, ImageView selectedIndicator) {
        this.rootView = rootView;
        this.selectableColor = selectableColor;
        this.selectableColorBorder = selectableColorBorder;
        this.selectedIndicator = selectedIndicator;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be the item's ConstraintLayout root, since it is cast to that type; a root of
     * another class throws ClassCastException.
     */
    public static ColorPickerItemBinding bind(View rootView) {
        int id = R.id.selectable_color;
        ImageView selectableColor = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (selectableColor != null) {
            int selectableColorBorderId = R.id.selectable_color_border;
            ImageView selectableColorBorder = (ImageView) ViewBindings.findChildViewById(rootView, selectableColorBorderId);
            if (selectableColorBorder != null) {
                int selectedIndicatorId = R.id.selected_indicator;
                ImageView selectedIndicator = (ImageView) ViewBindings.findChildViewById(rootView, selectedIndicatorId);
                if (selectedIndicator != null) {
                    return new ColorPickerItemBinding((ConstraintLayout) rootView, selectableColor, selectableColorBorder, selectedIndicator);
                }
                // With both color views found but no indicator, id becomes selectedIndicatorId and
                // the message names selected_indicator.
                id = selectedIndicatorId;
            } else {
                id = selectableColorBorderId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
