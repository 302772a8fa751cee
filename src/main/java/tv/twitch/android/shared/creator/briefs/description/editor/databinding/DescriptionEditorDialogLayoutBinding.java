/*
 * Holds typed references to the description editor dialog layout: a ConstraintLayout root that
 * contains a text input, a header and a toolbar. inflate creates the layout and hands it to bind.
 * bind looks up the three children by id in that order and throws a NullPointerException naming
 * the first one that is missing.
 */
package tv.twitch.android.shared.creator.briefs.description.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.shared.creator.briefs.description.editor.R;

public final class DescriptionEditorDialogLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextInputEditText descriptionText;
    public final Header descriptionTitle;
    public final Toolbar toolbar;

    private DescriptionEditorDialogLayoutBinding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, Header header, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.descriptionText = textInputEditText;
        this.descriptionTitle = header;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the result is detached and gets no layout params from a
     * container.
     */
    public static DescriptionEditorDialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DescriptionEditorDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the new root, which is then added by hand when
        // asked. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.description_editor_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; it is cast only after all three lookups succeed, so a
     * wrong root type throws ClassCastException only when every child exists.
     */
    public static DescriptionEditorDialogLayoutBinding bind(View rootView) {
        int id = R.id.description_text;
        TextInputEditText descriptionText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (descriptionText != null) {
            id = R.id.description_title;
            Header descriptionTitle = (Header) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTitle != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new DescriptionEditorDialogLayoutBinding((ConstraintLayout) rootView, descriptionText, descriptionTitle, toolbar);
                }
            }
        }
        // id names the lookup that failed, such as the toolbar id when the text input and header
        // exist but the toolbar does not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
