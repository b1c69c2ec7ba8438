/*
 * Stateless children function that casts each node to Node and delegates to
 * FilterParams.childrenOf. INSTANCE is a shared instance.
 */
package traversal;

import trees.TreeTraverser;
import nodes.Node;

class NodeChildrenFunction implements TreeTraverser.ChildrenFunction {
    public static final NodeChildrenFunction INSTANCE = new NodeChildrenFunction();

    @Override
    public Iterable getChildren(Object node) {
        return FilterParams.childrenOf((Node) node);
    }

    public NodeChildrenFunction() {}
}
