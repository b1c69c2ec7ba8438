package app.boxes2

/**
 * What other classes see of [BoxesStore]: the Koin binding type it is injected under. No member of
 * the store is read through it yet.
 */
interface BoxesStoreApi
