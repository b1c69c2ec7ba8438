/*
 * Children function for tree traversal. It casts each node to BoundNode and delegates to
 * FilterParams.boundChildrenOf with the held owner.
 */
package traversal;

import trees.TreeTraverser;
import nodes.BoundNode;

class BoundChildrenFunction implements TreeTraverser.ChildrenFunction {
    private final FilterParams owner;

    public BoundChildrenFunction(FilterParams owner) {
        this.owner = owner;
    }

    @Override
    public Iterable getChildren(Object node) {
        return FilterParams.boundChildrenOf(owner, (BoundNode) node);
    }
}
