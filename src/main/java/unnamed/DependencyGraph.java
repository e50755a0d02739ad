package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directed graph of nodes that can be sorted topologically.
 */
public final class DependencyGraph {
    /**
     * Pool of reusable edge lists.
     */
    public final ObjectPool nodePool = new SimpleObjectPool(10);

    /**
     * Maps each node to the list of nodes it depends on, or null if it has none.
     */
    public final IndexedMap adjacency = new IndexedMap();

    /**
     * Result list reused by topologicalSort().
     */
    public final ArrayList sorted = new ArrayList();

    /**
     * Recursively visits a node, and all of its dependencies when
     * doing topological sort.
     *
     * @param node The node to traverse
     * @param sorted The sorted list of nodes
     * @param visited The nodes already visited set
     */
    @SuppressWarnings("unchecked")
    public final void visit(Object node, ArrayList sorted, HashSet visited) {
        // Nodes already emitted are skipped, so a shared dependency appears only once.
        if (sorted.contains(node)) {
            return;
        }
        // visited holds only the current recursion path, because the node is removed again below.
        // Reaching a node on that path is a cycle. Two nodes sharing one dependency is not.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        final ArrayList edges = (ArrayList)adjacency.get(node);
        if (edges != null) {
            final int edgesCount = edges.size();
            for (int i = 0; i < edgesCount; i++) {
                Object view = edges.get(i);
                visit(view, sorted, visited);
            }
        }
        visited.remove(node);
        // A node is added after all its dependencies. For example, if A depends on B, the result
        // is [B, A].
        sorted.add(node);
    }

    /**
     * A reusable HashSet used by topologicalSort() to prevent from allocating
     * it many times
     */
    public final HashSet visited = new HashSet();

    /**
     * Sorts the nodes topologically.
     * @return Sorted nodes
     */
    public ArrayList topologicalSort() {
        // The same list is returned on every call, so each call overwrites the previous result.
        sorted.clear();
        visited.clear();
        int count = adjacency.size();
        for (int i = 0; i < count; i++) {
            final Object node = adjacency.keyAt(i);
            visit(node, sorted, visited);
        }
        return sorted;
    }

    public final ArrayList obtainList() {
        ArrayList list = (ArrayList)nodePool.acquire();
        // The pool returns null when it is empty.
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public final void recycleList(ArrayList list) {
        // Lists are cleared before pooling, so obtainList always hands out an empty list.
        list.clear();
        nodePool.release(list);
    }

    /**
     * Adds a node to the dependency graph.
     *
     * @param node The node to add
     */
    public void addNode(Object node) {
        if (!adjacency.containsKey(node)) {
            // A node without dependencies maps to null, not to an empty list.
            adjacency.put(node, null);
        }
    }

    /**
     * Adds a dependency to the graph.
     *
     * @param node The node that has the dependency: the node that depends on
     *        the dependency
     * @param dependency The node that the other node depends on
     */
    public void addEdge(Object node, Object dependency) {
        // Duplicate edges are not checked for, so adding the same edge twice stores it twice.
        if (!adjacency.containsKey(node) || !adjacency.containsKey(dependency)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                + " being added as an edge");
        }
        ArrayList edges = (ArrayList)adjacency.get(node);
        if (edges == null) {
            edges = obtainList();
            adjacency.put(node, edges);
        }
        edges.add(dependency);
    }

    public boolean containsNode(Object node) {
        return adjacency.containsKey(node);
    }

    /**
     * @param node the node to get the dependencies of
     * @return A list with the nodes the given node depends on, or null
     */
    @SuppressWarnings("unchecked")
    public List getEdges(Object node) {
        return (List)adjacency.get(node);
    }

    /**
     * Finds the nodes in the graph that depend on the given node.
     *
     * @param node node to check
     * @return list with the dependents on the node, or null if there are none
     */
    @SuppressWarnings("unchecked")
    public List getDependents(Object node) {
        // Scans every node's edge list. The result is null when no node depends on the given node.
        ArrayList result = null;
        final int count = adjacency.size();
        for (int i = 0; i < count; i++) {
            ArrayList edges = (ArrayList)adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList();
                }
                result.add(adjacency.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Checks if the node has at least one dependent in the graph.
     *
     * @param node node to check
     * @return true if node has at least one dependent; false otherwise
     */
    public boolean hasDependent(Object node) {
        final int count = adjacency.size();
        for (int i = 0; i < count; i++) {
            final ArrayList edges = (ArrayList)adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all nodes from the graph.
     */
    public void clear() {
        final int count = adjacency.size();
        for (int i = 0; i < count; i++) {
            ArrayList edges = (ArrayList)adjacency.valueAt(i);
            if (edges != null) {
                // Edge lists go back to the pool. Lists obtained earlier from getEdges must not be
                // used after clear.
                recycleList(edges);
            }
        }
        adjacency.clear();
    }
}
