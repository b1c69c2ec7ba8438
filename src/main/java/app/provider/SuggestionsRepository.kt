package app.provider

/**
 * The search-suggestions source as bound in the DI modules (app/di8/OfferRepositoryFactory);
 * SuggestionsRepositoryImpl is its implementation.
 */
interface SuggestionsRepository
