/*
 * Combines all five row callbacks, so one object can serve any of these view holders.
 */
package app.ui.recycler

interface UiEventListener :
    OptionClickListener,
    ItemClickListener,
    LocationClickListener,
    DetailClickListener,
    RetryListener
