/*
 * Binds a ConstraintLayout holding a finish button, an icon, a message and a title, each found by
 * id inside the given view. AccountDeleteBinding.bind builds it from its success_layout child, and
 * there is no inflate method.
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

public final class SuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton finishButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * The constructor is private; only bind constructs it, after all four lookups succeed.
     */
    private SuccessBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton finishButton,
            @NonNull ImageView icon, @NonNull MaterialTextView messageText,
            @NonNull MaterialTextView titleText) {
        this.root = root;
        this.finishButton = finishButton;
        this.icon = icon;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SuccessBinding bind(@NonNull View rootView) {
        int id;
        // The lookups go finish, icon, message, title. A null result breaks out of the block with
        // id still set to that view, for example finish when the button is absent.
        missingId: {
            id = ViewIds.finish;
            MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            // CopyMessageBinding also uses the ids icon, message and title. Two containers in one
            // tree each resolve only their own children because the search is limited to rootView.
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.message;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout.
            return new SuccessBinding((ConstraintLayout) rootView, finishButton, icon, messageText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
