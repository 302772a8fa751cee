/*
 * Holds the views of the accent colour debug layout, each found once by id, so callers use typed
 * fields instead of lookups. inflate builds the layout, adds it to a parent if asked, and hands
 * the result to bind. bind looks up ten child views in a fixed order. If any of them is missing,
 * it throws and names that view before any binding is made. The root must be a LinearLayout, since
 * bind casts it.
 */
package tv.twitch.android.core.ui.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.catalog.R;
import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.primitives.input.TextInput;

/**
 * Typed references to the accent color debug view: three channel inputs, the update button, and
 * the input color with the five accent colors made from it.
 */
public final class AccentColorDebugViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView accentColor0;

    public final TextView accentColor1;

    public final TextView accentColor2;

    public final TextView accentColor3;

    public final TextView accentColor4;

    public final TextInput bValue;

    public final TextInput gValue;

    public final TextView inputColor;

    public final TextInput rValue;

    public final Button updateButton;

    private AccentColorDebugViewBinding(LinearLayout rootView, TextView accentColor0,
            TextView accentColor1, TextView accentColor2, TextView accentColor3,
            TextView accentColor4, TextInput bValue, TextInput gValue, TextView inputColor,
            TextInput rValue, Button updateButton) {
        this.rootView = rootView;
        this.accentColor0 = accentColor0;
        this.accentColor1 = accentColor1;
        this.accentColor2 = accentColor2;
        this.accentColor3 = accentColor3;
        this.accentColor4 = accentColor4;
        this.bValue = bValue;
        this.gValue = gValue;
        this.inputColor = inputColor;
        this.rValue = rValue;
        this.updateButton = updateButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccentColorDebugViewBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root is not attached, and any layout params written on it in the
        // layout are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static AccentColorDebugViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation is always unattached, and the view is added by hand only when z is true, so
        // bind gets the same view either way. With z true, a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.accent_color_debug_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AccentColorDebugViewBinding bind(View rootView) {
        // id holds the last id tried, so a missing view is named in the exception.
        int id;
        // A missing view breaks out of this block to the throw below. Only a run that finds all
        // ten views reaches the return at the end of the block.
        missingId: {
            id = R.id.accent_color_0;
            // The lookup searches below rootView, so a view with this id elsewhere in the window
            // is not found.
            TextView accentColor0 = ViewBindings.findChildViewById(rootView, id);
            if (accentColor0 == null) {
                break missingId;
            }

            id = R.id.accent_color_1;
            TextView accentColor1 = ViewBindings.findChildViewById(rootView, id);
            if (accentColor1 == null) {
                break missingId;
            }

            id = R.id.accent_color_2;
            TextView accentColor2 = ViewBindings.findChildViewById(rootView, id);
            if (accentColor2 == null) {
                break missingId;
            }

            id = R.id.accent_color_3;
            TextView accentColor3 = ViewBindings.findChildViewById(rootView, id);
            if (accentColor3 == null) {
                break missingId;
            }

            id = R.id.accent_color_4;
            TextView accentColor4 = ViewBindings.findChildViewById(rootView, id);
            if (accentColor4 == null) {
                break missingId;
            }

            id = R.id.b_value;
            TextInput bValue = ViewBindings.findChildViewById(rootView, id);
            if (bValue == null) {
                break missingId;
            }

            id = R.id.g_value;
            TextInput gValue = ViewBindings.findChildViewById(rootView, id);
            if (gValue == null) {
                break missingId;
            }

            id = R.id.input_color;
            TextView inputColor = ViewBindings.findChildViewById(rootView, id);
            if (inputColor == null) {
                break missingId;
            }

            id = R.id.r_value;
            TextInput rValue = ViewBindings.findChildViewById(rootView, id);
            if (rValue == null) {
                break missingId;
            }

            id = R.id.update_button;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            // A layout whose root is not a LinearLayout throws ClassCastException here, even
            // though all ten views were found.
            return new AccentColorDebugViewBinding((LinearLayout) rootView, accentColor0,
                    accentColor1, accentColor2, accentColor3, accentColor4, bValue, gValue,
                    inputColor, rValue, updateButton);
        }
        // getResourceName gives the full package:id/name form. For example, a missing r_value
        // yields a message ending in id/r_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
