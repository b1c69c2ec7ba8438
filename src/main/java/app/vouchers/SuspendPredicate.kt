/*
 * A suspending, argument-free Boolean check usable wherever suspend () -> Boolean is expected.
 */
package app.vouchers

interface SuspendPredicate : suspend () -> Boolean
