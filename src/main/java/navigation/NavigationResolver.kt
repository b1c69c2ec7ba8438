package navigation

/**
 * Navigation dependency that AutomaticRegisterFragment asks Koin for; the fragment calls none of its members.
 */
interface NavigationResolver
