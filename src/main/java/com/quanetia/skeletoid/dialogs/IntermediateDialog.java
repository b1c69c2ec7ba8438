package com.quanetia.skeletoid.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class IntermediateDialog extends DialogFragment {

    /**
     * Overrides W only to call the superclass version; behavior is unchanged.
     */
    @Override
    public void W(FragmentManager manager, String tag) {
        super.W(manager, tag);
    }
}
