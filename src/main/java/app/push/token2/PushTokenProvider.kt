/*
 * Any no-argument function returning a nullable token string can act as a token provider.
 */
package app.push.token2

interface PushTokenProvider : () -> String?
