package ui.bringintoview

import m2.e_2
import m2.m_2

/**
 * Defaults to null, so reading it without a provided responder gives no responder.
 */
val localValue: m_2<BringIntoViewResponder?> = e_2.a { null }
