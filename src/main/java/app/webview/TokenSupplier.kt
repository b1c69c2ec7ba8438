/*
 * A suspending supplier type whose call yields a nullable token string.
 */
package app.webview

interface TokenSupplier : suspend () -> String?
