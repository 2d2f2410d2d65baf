// Stand-in for Minecraft 1.21.11: Identifier (namespace:path). Not the game's code.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses "namespace:path"; the namespace defaults to minecraft. */
    public static class_2960 method_60654(String id) {
        // No character check here; the game throws on invalid namespaces or paths.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 other && other.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
