/*
 * Sealed root of UI states, usable wherever a Marker is required.
 */
package app.core

import app.di2.Marker

sealed class UiState : Marker
