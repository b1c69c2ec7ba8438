/*
 * A one-method contract. The default argument lets Kotlin callers write navigate() without a
 * descriptor.
 */
package app.navigation

/**
 * Something that moves to another screen as the [NavigationDescriptor] says; with no descriptor
 * the default move is made.
 */
interface Dialogs {
    fun navigate(descriptor: NavigationDescriptor? = null)
}
