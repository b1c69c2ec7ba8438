/*
 * Dialog base that keeps the binding while the view exists. onCreateView stores it and returns its
 * root, and onDestroyView drops it.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog base that owns a view binding, valid between onCreateView and onDestroyView.
 */
abstract class StatelessDialogFragment<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null

    /**
     * Throws IllegalStateException naming the class when read outside the view lifecycle.
     */
    protected val binding: B
        get() = checkNotNull(_binding) { "${javaClass.simpleName}: binding read outside the view lifecycle" }

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { _binding = it }.root

    @CallSuper
    override fun onDestroyView() {
        // Dropped before super so no destroyed views stay referenced.
        _binding = null
        super.onDestroyView()
    }
}
