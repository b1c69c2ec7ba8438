package app.rx

import f40.b_2
import f50.a_2

/**
 * Moves subscription work onto the scheduler returned by a_2.b(), whatever scheduler the caller
 * observes on.
 */
fun b_2.subscribeOnIo(): b_2 = subscribeOn(a_2.b())
