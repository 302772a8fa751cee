/*
 * Wraps an inflated qna_submission_queue view and exposes its ConstraintLayout root plus the
 * empty-state scroll container, the header text and the submission RecyclerView. inflate builds
 * the view and calls bind. bind looks up the three children in a fixed order and either returns a
 * fully populated binding or throws, so holders can use all fields without null checks.
 */
package tv.twitch.android.shared.qna.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.qna.impl.R;

public final class QnaSubmissionQueueBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NestedScrollView noSubmissionsContainer;
    public final BodySmall qnaSubmissionHeader;
    public final RecyclerView qnaSubmissionQueueList;

    private QnaSubmissionQueueBinding(ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, BodySmall bodySmall, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.noSubmissionsContainer = nestedScrollView;
        this.qnaSubmissionHeader = bodySmall;
        this.qnaSubmissionQueueList = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static QnaSubmissionQueueBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent, so the root's layout parameters are not generated against one and
        // nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static QnaSubmissionQueueBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.qna_submission_queue, viewGroup, false);
        // addView runs only when z is true, after inflation, so the input to bind does not depend
        // on attachment.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static QnaSubmissionQueueBinding bind(View view) {
        // Lookups run in the order empty-state container, header, list, and i is updated before
        // each one. If the header and list are both absent, the message names only
        // qna_submission_header.
        int i = R.id.no_submissions_container;
        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
        if (nestedScrollView != null) {
            i = R.id.qna_submission_header;
            BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, i);
            if (bodySmall != null) {
                i = R.id.qna_submission_queue_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    return new QnaSubmissionQueueBinding((ConstraintLayout) view, nestedScrollView, bodySmall, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
