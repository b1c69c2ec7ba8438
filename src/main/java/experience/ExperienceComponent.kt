/*
 * One named entry of an experience, either a component or separator.
 */
package experience

data class ExperienceComponent(
    val name: String? = null,
    val type: ComponentType = ComponentType.COMPONENT
) {

    enum class ComponentType {
        COMPONENT,
        SEPARATOR
    }
}
