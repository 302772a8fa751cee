/*
 * Wraps an inflated qna_expanded_highlight view and exposes its LinearLayout root and three
 * required children as typed fields. Callers either use inflate, which builds the view and passes
 * it to bind, or call bind on an existing view. Either way every field is resolved once at
 * construction and is never null afterwards.
 */
package tv.twitch.android.shared.qna.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.qna.impl.R;

public final class QnaExpandedHighlightBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout qnaSubmissionsQueueContainer;
    public final Button qnaSubmitQuestionButton;
    public final BodySmall submissionAuthorText;

    private QnaExpandedHighlightBinding(LinearLayout linearLayout, FrameLayout frameLayout, Button button, BodySmall bodySmall) {
        this.rootView = linearLayout;
        this.qnaSubmissionsQueueContainer = frameLayout;
        this.qnaSubmitQuestionButton = button;
        this.submissionAuthorText = bodySmall;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the root gets no parent-derived layout parameters, so use the
     * three-argument form to attach.
     */
    public static QnaExpandedHighlightBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static QnaExpandedHighlightBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates the view unattached and adds it only when z is true, so bind receives the
        // standalone root in both cases.
        View inflate = layoutInflater.inflate(R.layout.qna_expanded_highlight, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static QnaExpandedHighlightBinding bind(View view) {
        // i is reassigned before each lookup, so on failure it holds the missing child's ID. If
        // only the button is absent, the message names qna_submit_question_button.
        int i = R.id.qna_submissions_queue_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.qna_submit_question_button;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = R.id.submission_author_text;
                BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, i);
                if (bodySmall != null) {
                    return new QnaExpandedHighlightBinding((LinearLayout) view, frameLayout, button, bodySmall);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
