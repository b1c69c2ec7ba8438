/*
 * Base for a layout task that has a fixed width and height, which subclasses apply to a
 * LayoutTarget.
 */
package layout;

import rendering.LayoutTarget;

public abstract class SizedTask {
    public final int width;
    public final int height;

    public SizedTask(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void execute(LayoutTarget target);

}
