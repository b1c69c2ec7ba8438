/*
 * Connects an account-deletion layout to typed fields. inflate builds the tree from
 * LayoutIds.fragment_account_delete and passes its root to bind. bind looks up each required child
 * by id and wraps four sub-layouts in their own bindings. Each nested binding searches only inside
 * its own container view, so ids shared between them, such as icon and title, resolve to that
 * container's child. A missing view stops binding with a NullPointerException that names the first
 * absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.LayoutIds;
import resourceids.ViewIds;

public final class AccountDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView closeButton;

    /**
     * This field holds a nested binding, not a view; its container view is errorLayout.getRoot().
     */
    @NonNull
    public final CopyMessageBinding errorLayout;

    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final LoadingQuestionBinding loadingLayout;

    @NonNull
    public final QuestionBinding questionLayout;

    @NonNull
    public final SuccessBinding successLayout;

    /**
     * The constructor is private, so instances come only from bind, which checks every field for
     * null first.
     */
    private AccountDeleteBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeButton,
            @NonNull CopyMessageBinding errorLayout, @NonNull Guideline guideEnd,
            @NonNull Guideline guideStart, @NonNull LoadingQuestionBinding loadingLayout,
            @NonNull QuestionBinding questionLayout, @NonNull SuccessBinding successLayout) {
        this.root = root;
        this.closeButton = closeButton;
        this.errorLayout = errorLayout;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.loadingLayout = loadingLayout;
        this.questionLayout = questionLayout;
        this.successLayout = successLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the layout root that bind
        // expects, while parent still supplies layout parameters. When attachToParent is true,
        // parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(LayoutIds.fragment_account_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountDeleteBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. When a lookup returns null and breaks out of this
        // labeled block, id still holds the absent view's id for the message below. Lookups run in
        // field order and stop at the first miss.
        missingId: {
            id = ViewIds.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // Binding the nested layout at once means a child missing inside it throws from
            // CopyMessageBinding.bind with that child's id, before guide_end and the later ids are
            // checked.
            CopyMessageBinding binderror_layout = CopyMessageBinding.bind(errorLayout);

            id = ViewIds.guide_end;
            Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideEnd == null) {
                break missingId;
            }

            id = ViewIds.guide_start;
            Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
            if (guideStart == null) {
                break missingId;
            }

            id = ViewIds.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            LoadingQuestionBinding binderloading_layout = LoadingQuestionBinding.bind(loadingLayout);

            id = ViewIds.question_layout;
            View questionLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionLayout == null) {
                break missingId;
            }
            QuestionBinding binderquestion_layout = QuestionBinding.bind(questionLayout);

            id = ViewIds.success_layout;
            View successLayout = ViewBindings.findChildViewById(rootView, id);
            if (successLayout == null) {
                break missingId;
            }
            SuccessBinding bindersuccess_layout = SuccessBinding.bind(successLayout);

            // The cast requires the inflated root to be a ConstraintLayout; any other type throws
            // ClassCastException instead of the missing-id error.
            return new AccountDeleteBinding((ConstraintLayout) rootView, closeButton, binderror_layout, guideEnd,
                    guideStart, binderloading_layout, binderquestion_layout, bindersuccess_layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
