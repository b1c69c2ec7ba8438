/*
 * Converts dismissible banner values between the domain model and the DTO used for JSON storage,
 * copying all twelve fields unchanged in both directions so a round trip keeps every field value.
 */
package app.banners.data

import app.cms.config.DismissibleBanner
import com.norvino.beneficiary.data.banners.DismissibleBannerDTO

fun DismissibleBanner.toDto(
) = DismissibleBannerDTO(
    id = id,
    title = title,
    description = description,
    action = action,
    titleTextColor = titleTextColor,
    descriptionTextColor = descriptionTextColor,
    actionColor = actionColor,
    backgroundColor = backgroundColor,
    borderColor = borderColor,
    showAction = showAction,
    disabled = disabled,
    dismissDuration = dismissDuration,
)

/**
 * Mirror of toDto, so a field added to one side must be added to both mappers.
 */
fun DismissibleBannerDTO.toDomain(
) = DismissibleBanner(
    id = id,
    title = title,
    description = description,
    action = action,
    titleTextColor = titleTextColor,
    descriptionTextColor = descriptionTextColor,
    actionColor = actionColor,
    backgroundColor = backgroundColor,
    borderColor = borderColor,
    showAction = showAction,
    disabled = disabled,
    dismissDuration = dismissDuration,
)
