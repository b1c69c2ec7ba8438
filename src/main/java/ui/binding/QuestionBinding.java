/*
 * Binds a ConstraintLayout with an icon, a title, a question text and yes and no buttons, each
 * looked up by id among the given view's descendants. AccountDeleteBinding.bind creates it from
 * its question_layout child, and no inflate method is declared here.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resourceids.ViewIds;

public final class QuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialButton noButton;

    @NonNull
    public final MaterialTextView questionText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton yesButton;

    /**
     * The constructor is private and is reached only from bind, once all five views are found.
     */
    private QuestionBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull MaterialButton noButton, @NonNull MaterialTextView questionText,
            @NonNull MaterialTextView titleText, @NonNull MaterialButton yesButton) {
        this.root = root;
        this.icon = icon;
        this.noButton = noButton;
        this.questionText = questionText;
        this.titleText = titleText;
        this.yesButton = yesButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuestionBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order icon, no, question, title, yes. The first absent id breaks
        // out of the labeled block and is the one reported, so later ids are not searched.
        missingId: {
            // Sibling bindings also use the ids icon, question and title; the search stays within
            // rootView, so only this container's children match.
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.no;
            MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = ViewIds.question;
            MaterialTextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            id = ViewIds.title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.yes;
            MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new QuestionBinding((ConstraintLayout) rootView, icon, noButton, questionText, titleText, yesButton);
        }
        // This is reached only by a break; it resolves the failing id to its resource name for the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
