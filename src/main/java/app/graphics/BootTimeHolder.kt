/*
 * Top-level value set from BootClock's boot time when first accessed.
 */
package app.graphics

val bootTime: Long = BootClock.instance.bootTime()
