/*
 * Holds a DismissibleBannerRepository in a private field and defines nothing else.
 */
package app.banners

class DismissibleBannerHolder(private val dismissibleBannerRepository: DismissibleBannerRepository)
