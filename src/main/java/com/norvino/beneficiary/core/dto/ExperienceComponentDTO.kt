/*
 * Carries an experience component, made of a nullable name and a kind, through Android parcels and
 * converts it to and from the domain ExperienceComponent. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: name first, then type. The type is stored as its enum
 * constant name. CREATOR builds instances through that constructor.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import experience.ExperienceComponent

data class ExperienceComponentDTO(
    private val name: String? = null,
    private val type: ComponentType = ComponentType.COMPONENT,
) : Parcelable {

    enum class ComponentType {
        COMPONENT,
        SEPARATOR
    }

    /**
     * Reads name and type in write order. The type string is never null here because writeToParcel
     * always writes type.name, and valueOf throws IllegalArgumentException if the stored name
     * matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ComponentType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExperienceComponentDTO> {
        override fun createFromParcel(parcel: Parcel): ExperienceComponentDTO {
            return ExperienceComponentDTO(parcel)
        }

        override fun newArray(size: Int): Array<ExperienceComponentDTO?> {
            return arrayOfNulls(size)
        }

        /**
         * The when is an expression, so it must cover every domain constant; a constant added to
         * the domain enum stops this from compiling until it gets a branch.
         */
        fun fromDomain(component: ExperienceComponent): ExperienceComponentDTO {
            return ExperienceComponentDTO(
                name = component.name,
                type = when (component.type) {
                    ExperienceComponent.ComponentType.COMPONENT -> ComponentType.COMPONENT
                    ExperienceComponent.ComponentType.SEPARATOR -> ComponentType.SEPARATOR
                }
            )
        }
    }

    fun toDomain(): ExperienceComponent {
        return ExperienceComponent(
            name = name,
            type = when (type) {
                ComponentType.COMPONENT -> ExperienceComponent.ComponentType.COMPONENT
                ComponentType.SEPARATOR -> ExperienceComponent.ComponentType.SEPARATOR
            }
        )
    }
}
