package app.di2

// Marker interface
interface Marker
