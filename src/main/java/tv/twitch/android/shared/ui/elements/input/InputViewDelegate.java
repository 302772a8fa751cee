package tv.twitch.android.shared.ui.elements.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate;
import tv.twitch.android.shared.ui.elements.R;

/**
 * A labelled text field with an explanation under it, which turns into the error text (with an
 * error icon) when the input is marked wrong, and a loading indicator while it is checked. Its
 * views are the given root's; an empty container gets them inflated into it.
 */
public class InputViewDelegate extends BaseViewDelegate {
    private final TextView label;
    protected final EditText input;
    /** The text view under the input: the explanation, or the error text. */
    protected final TextView explanationText;
    private final ImageView errorIcon;
    private final View loadingIndicator;

    /** The explanation shown while the input has no error. */
    @Nullable
    protected CharSequence explanationTextString;
    /** The error text shown while the input has an error. */
    @Nullable
    protected CharSequence errorExplanation;
    private boolean hasError;
    @Nullable
    private Function2<? super View, ? super Boolean, Unit> onFocusChangeListener;

    public InputViewDelegate(@NonNull Context context, @NonNull View root) {
        super(context, inflatedInto(context, root));
        label = findView(R.id.input_label);
        input = findView(R.id.input);
        explanationText = findView(R.id.explanation_text);
        errorIcon = findView(R.id.error_icon);
        loadingIndicator = findView(R.id.loading_indicator);
        input.setOnFocusChangeListener((view, hasFocus) -> {
            updateBorderAndExplanationState(hasFocus);
            if (onFocusChangeListener != null) {
                onFocusChangeListener.invoke(view, hasFocus);
            }
        });
        updateBorderAndExplanationState(false);
    }

    private static View inflatedInto(Context context, View root) {
        if (root.findViewById(R.id.input) == null && root instanceof ViewGroup) {
            LayoutInflater.from(context).inflate(R.layout.input_view_delegate, (ViewGroup) root, true);
        }
        return root;
    }

    @NonNull
    public CharSequence getText() {
        CharSequence text = input.getText();
        return text != null ? text : "";
    }

    public void setText(@Nullable CharSequence text) {
        input.setText(text);
    }

    public void setHint(@Nullable CharSequence hint) {
        input.setHint(hint);
    }

    @Nullable
    public CharSequence getLabel() {
        return label.getText();
    }

    public void setLabel(@Nullable CharSequence text) {
        label.setText(text);
        label.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLabel(@StringRes int textRes) {
        setLabel(getContext().getString(textRes));
    }

    public void setLabelStyle(@StyleRes int styleRes) {
        TextViewCompat.setTextAppearance(label, styleRes);
    }

    public void setExplanationText(@Nullable CharSequence explanationText) {
        this.explanationTextString = explanationText;
        updateBorderAndExplanationState(input.hasFocus());
    }

    public boolean getHasError() {
        return hasError;
    }

    public void setError(boolean hasError) {
        setError(hasError, null);
    }

    /** Clears the error, as setError(false). */
    public void resetError() {
        setError(false);
    }

    /**
     * Marks the input wrong (the error text, or the explanation when null, shows in its place) or
     * right again; either way the check is over, so the loading indicator goes.
     */
    public void setError(boolean hasError, @Nullable CharSequence errorText) {
        this.hasError = hasError;
        this.errorExplanation = hasError ? errorText : null;
        loadingIndicator.setVisibility(View.GONE);
        errorIcon.setVisibility(hasError ? View.VISIBLE : View.GONE);
        updateBorderAndExplanationState(input.hasFocus());
    }

    /**
     * Shows the error text while the input has one, else the explanation. Subclasses that draw a
     * border for the focus and error states do it here.
     */
    protected void updateBorderAndExplanationState(boolean isFocused) {
        CharSequence shown = hasError && errorExplanation != null ? errorExplanation : explanationTextString;
        explanationText.setText(shown);
        explanationText.setVisibility(shown == null || shown.length() == 0 ? View.GONE : View.VISIBLE);
        explanationText.setActivated(hasError && errorExplanation != null);
    }

    @NonNull
    public View getLoadingIcon() {
        return loadingIndicator;
    }

    @NonNull
    public ImageView getErrorIcon() {
        return errorIcon;
    }

    public void showLoading() {
        errorIcon.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    public void addTextChangedListener(@NonNull TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(@NonNull Function1<? super CharSequence, Unit> onTextChanged) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChanged.invoke(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The keyboard's action key reads "done" and runs [action].
     */
    public void setKeyboardDoneAction(@NonNull Function0<Unit> action) {
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                action.invoke();
                return true;
            }
            return false;
        });
    }

    /**
     * A tap on the field runs [onClick] instead of opening the keyboard (e.g. to show a picker).
     */
    public void overrideTextInputClickListener(@NonNull Function0<Unit> onClick) {
        input.setFocusable(false);
        input.setClickable(true);
        input.setOnClickListener(view -> onClick.invoke());
    }

    /**
     * A variation without a class is a text variation.
     */
    public int getInputType() {
        return input.getInputType();
    }

    public void setInputType(int inputType) {
        input.setInputType((inputType & InputType.TYPE_MASK_CLASS) == 0 ? inputType | InputType.TYPE_CLASS_TEXT : inputType);
    }

    @Nullable
    public Function2<? super View, ? super Boolean, Unit> getOnFocusChangeListener() {
        return onFocusChangeListener;
    }

    public void setOnFocusChangeListener(@Nullable Function2<? super View, ? super Boolean, Unit> listener) {
        onFocusChangeListener = listener;
    }

    public void setOnFocusChangeListener(@NonNull View.OnFocusChangeListener listener) {
        onFocusChangeListener = (view, hasFocus) -> {
            listener.onFocusChange(view, hasFocus);
            return Unit.INSTANCE;
        };
    }

    public boolean isEnabled() {
        return input.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        input.setEnabled(enabled);
    }

    public void setFocusable(boolean focusable) {
        input.setFocusable(focusable);
    }

    public void setFocusableInTouchMode(boolean focusable) {
        input.setFocusableInTouchMode(focusable);
    }

    public boolean requestFocus() {
        return input.requestFocus();
    }

    public void setId(int id) {
        input.setId(id);
    }
}
