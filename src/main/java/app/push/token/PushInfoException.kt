/*
 * Failure type for subscribe and unsubscribe that carries the PushInfo to keep and holds the error
 * privately.
 */
package app.push.token

import app.push.PushInfo

class PushInfoException(
  val pushInfo: PushInfo,
  private val error: Throwable,
) : Throwable()
