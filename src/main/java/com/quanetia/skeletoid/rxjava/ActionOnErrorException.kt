/*
 * Exception subclass with no message or cause, created with no arguments.
 */
package com.quanetia.skeletoid.rxjava

class ActionOnErrorException : Exception()
