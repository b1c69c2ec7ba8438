/*
 * Binds a ConstraintLayout holding a copy button, an icon and two text views, looking each up by
 * id inside the given view. No inflate method is declared, so instances come from bind on an
 * existing view, as AccountDeleteBinding.bind does for its error_layout child.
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

public final class CopyMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton copyButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * The constructor is private, and bind sets the fields only after it has found all four views.
     */
    private CopyMessageBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton copyButton,
            @NonNull ImageView icon, @NonNull MaterialTextView messageText,
            @NonNull MaterialTextView titleText) {
        this.root = root;
        this.copyButton = copyButton;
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
    public static CopyMessageBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first null; id keeps that failing id for the
        // exception after the labeled block. Other bindings here also use the ids icon, message
        // and title, so the search is confined to rootView's descendants.
        int id;
        missingId: {
            id = ViewIds.copy;
            MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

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

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new CopyMessageBinding((ConstraintLayout) rootView, copyButton, icon, messageText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
