/*
 * Binds a ConstraintLayout holding a LoadingDots view and a question text, found by id among the
 * given view's descendants. It has no inflate method, and AccountDeleteBinding.bind builds it from
 * the loading_layout child.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norvino.beneficiary.core.view.LoadingDots;

import resourceids.ViewIds;

public final class LoadingQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LoadingDots loadingDots;

    @NonNull
    public final MaterialTextView questionText;

    private LoadingQuestionBinding(@NonNull ConstraintLayout root,
            @NonNull LoadingDots loadingDots, @NonNull MaterialTextView questionText) {
        this.root = root;
        this.loadingDots = loadingDots;
        this.questionText = questionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingQuestionBinding bind(@NonNull View rootView) {
        // The two lookups run in order; if loading_dots is missing, question is never searched and
        // the exception names loading_dots.
        int id;
        missingId: {
            id = ViewIds.loading_dots;
            LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
            if (loadingDots == null) {
                break missingId;
            }

            // QuestionBinding also uses ViewIds.question; binding each from its own container
            // keeps the two matches apart.
            id = ViewIds.question;
            MaterialTextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            // Requires rootView to be a ConstraintLayout.
            return new LoadingQuestionBinding((ConstraintLayout) rootView, loadingDots, questionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
