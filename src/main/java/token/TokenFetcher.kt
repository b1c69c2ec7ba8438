/*
 * A suspend function type that returns a string, so implementers are invoked directly.
 */
package token

interface TokenFetcher : suspend () -> String
