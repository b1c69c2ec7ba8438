package rendering;

/**
 * What a {@link layout.SizedTask} is executed against. The task reads nothing from it directly;
 * implementations supply whatever the task lays out onto.
 */
public interface LayoutTarget {
}
