/*
 * Binds a font_picker_item row: a TextView for the selectable font, an ImageView under the
 * selectable_font_container id, and a selected indicator ImageView. It offers only bind, so the
 * caller inflates the item and hands over its ConstraintLayout root. The three ids are looked up
 * in order, and the first one missing ends binding with a NullPointerException naming it.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.text.editor.R;

public final class FontPickerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView selectableFont;
    /**
     * Typed as ImageView, so the view with this id must be an ImageView or bind throws
     * ClassCastException.
     */
    public final ImageView selectableFontContainer;
    public final ImageView selectedIndicator;

    private FontPickerItemBinding(ConstraintLayout rootView, TextView selectableFont, ImageView selectableFontContainer, ImageView selectedIndicator) {
        this.rootView = rootView;
        this.selectableFont = selectableFont;
        this.selectableFontContainer = selectableFontContainer;
        this.selectedIndicator = selectedIndicator;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FontPickerItemBinding bind(View rootView) {
        int id = R.id.selectable_font;
        TextView selectableFont = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (selectableFont != null) {
            int selectableFontContainerId = R.id.selectable_font_container;
            ImageView selectableFontContainer = (ImageView) ViewBindings.findChildViewById(rootView, selectableFontContainerId);
            if (selectableFontContainer != null) {
                int selectedIndicatorId = R.id.selected_indicator;
                ImageView selectedIndicator = (ImageView) ViewBindings.findChildViewById(rootView, selectedIndicatorId);
                if (selectedIndicator != null) {
                    return new FontPickerItemBinding((ConstraintLayout) rootView, selectableFont, selectableFontContainer, selectedIndicator);
                }
                // selected_indicator is the same id name the color picker item uses. Here, a
                // missing indicator after both font views are found sets id to
                // selectedIndicatorId.
                id = selectedIndicatorId;
            } else {
                id = selectableFontContainerId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
