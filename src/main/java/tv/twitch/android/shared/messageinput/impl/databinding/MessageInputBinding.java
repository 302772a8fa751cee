/*
 * Gives typed access to the message input layout: the bit and emoticon picker icons, the input
 * container, the auto-completing text field and the send icon, all under a ConstraintLayout root.
 * inflate creates the view tree and attaches it only if asked, then bind looks up each child by ID
 * and builds the binding only when all five are found.
 */
package tv.twitch.android.shared.messageinput.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.messageinput.impl.R;
import tv.twitch.android.shared.ui.elements.util.InterceptableLinearLayout;

public final class MessageInputBinding implements ViewBinding {
    public final ImageView bitPicker;
    public final ImageView emoticonPicker;
    public final InterceptableLinearLayout inputContainer;
    public final MultiAutoCompleteTextView messageInput;
    public final ImageView messageInputSend;
    private final ConstraintLayout rootView;

    private MessageInputBinding(ConstraintLayout rootView, ImageView bitPicker, ImageView emoticonPicker, InterceptableLinearLayout inputContainer, MultiAutoCompleteTextView messageInput, ImageView messageInputSend) {
        this.rootView = rootView;
        this.bitPicker = bitPicker;
        this.emoticonPicker = emoticonPicker;
        this.inputContainer = inputContainer;
        this.messageInput = messageInput;
        this.messageInputSend = messageInputSend;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is passed with attachToRoot false so its layout params are used, and the view
     * joins the parent only when z is true; with z false the caller must add getRoot() itself.
     */
    public static MessageInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.message_input, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MessageInputBinding bind(View view) {
        // Each lookup stores its ID in id first, so when a lookup returns null, id still names
        // that view; for example, if both pickers resolve but input_container does not, id is
        // R.id.input_container and the exception names it.
        String resourceName;
        int id = R.id.bit_picker;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.emoticon_picker;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.input_container;
                InterceptableLinearLayout interceptableLinearLayout = (InterceptableLinearLayout) ViewBindings.findChildViewById(view, id);
                if (interceptableLinearLayout != null) {
                    id = R.id.message_input;
                    MultiAutoCompleteTextView multiAutoCompleteTextView = (MultiAutoCompleteTextView) ViewBindings.findChildViewById(view, id);
                    if (multiAutoCompleteTextView != null) {
                        id = R.id.message_input_send;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new MessageInputBinding((ConstraintLayout) view, imageView, imageView2, interceptableLinearLayout, multiAutoCompleteTextView, imageView3);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; the readable name comes from the view's resources.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
