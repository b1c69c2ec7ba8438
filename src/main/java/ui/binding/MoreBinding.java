/*
 * Binds a layout whose ConstraintLayout root holds a toolbar, a welcome message, an app version
 * text, three option entries and two link texts. inflate builds it from LayoutIds.fragment_more
 * and hands the root to bind, which looks up all eight children by id in field order. The first
 * child not found ends bind with a NullPointerException naming its resource; otherwise every
 * public field is non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import resourceids.LayoutIds;
import resourceids.ViewIds;

public final class MoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * All eight view fields are plain widgets; none of them is a nested binding.
     */
    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView linkPrivacyPolicy;

    @NonNull
    public final TextView linkTermsAndConditions;

    @NonNull
    public final TextView optionAuthentication;

    @NonNull
    public final TextView optionHelp;

    @NonNull
    public final TextView optionSettings;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView welcomeMessage;

    /**
     * The constructor is private; bind is its only caller, after every lookup has succeeded.
     */
    private MoreBinding(@NonNull ConstraintLayout root, @NonNull TextView appVersion,
            @NonNull TextView linkPrivacyPolicy, @NonNull TextView linkTermsAndConditions,
            @NonNull TextView optionAuthentication, @NonNull TextView optionHelp,
            @NonNull TextView optionSettings, @NonNull MaterialToolbar toolbar,
            @NonNull TextView welcomeMessage) {
        this.root = root;
        this.appVersion = appVersion;
        this.linkPrivacyPolicy = linkPrivacyPolicy;
        this.linkTermsAndConditions = linkTermsAndConditions;
        this.optionAuthentication = optionAuthentication;
        this.optionHelp = optionHelp;
        this.optionSettings = optionSettings;
        this.toolbar = toolbar;
        this.welcomeMessage = welcomeMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the layout root, then attaches by hand when
        // asked; parent must be non-null in that case.
        View root = inflater.inflate(LayoutIds.fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first. A null result breaks out of this labeled block and
        // skips the constructor, and the code after the block turns id into a resource name for
        // the message.
        missingId: {
            id = ViewIds.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = ViewIds.link_privacy_policy;
            TextView linkPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (linkPrivacyPolicy == null) {
                break missingId;
            }

            id = ViewIds.link_terms_and_conditions;
            TextView linkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
            if (linkTermsAndConditions == null) {
                break missingId;
            }

            id = ViewIds.option_authentication;
            TextView optionAuthentication = ViewBindings.findChildViewById(rootView, id);
            if (optionAuthentication == null) {
                break missingId;
            }

            id = ViewIds.option_help;
            TextView optionHelp = ViewBindings.findChildViewById(rootView, id);
            if (optionHelp == null) {
                break missingId;
            }

            id = ViewIds.option_settings;
            TextView optionSettings = ViewBindings.findChildViewById(rootView, id);
            if (optionSettings == null) {
                break missingId;
            }

            // toolbar is typed as MaterialToolbar. The generic result of findChildViewById is cast
            // on assignment, so a view of another type with this id throws ClassCastException
            // here.
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The field is welcomeMessage, but the id is welcome_msg.
            id = ViewIds.welcome_msg;
            TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
            if (welcomeMessage == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout.
            return new MoreBinding((ConstraintLayout) rootView, appVersion, linkPrivacyPolicy, linkTermsAndConditions, optionAuthentication, optionHelp, optionSettings, toolbar, welcomeMessage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
