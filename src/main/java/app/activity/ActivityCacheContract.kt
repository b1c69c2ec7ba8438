package app.activity

/**
 * Contract for activity cache classes | activity data management.
 */
interface ActivityCacheContract
