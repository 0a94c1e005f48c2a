// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.resources;

import java.util.Objects;

/**
 * A namespaced identifier "namespace:path". Namespace characters are [a-z0-9_.-], path
 * characters are [a-z0-9_.-/]. Invalid input is rejected with an IllegalArgumentException
 * (the game throws ResourceLocationException, also a RuntimeException).
 */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(checkNamespace(namespace, path), checkPath(namespace, path));
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    /** Parses "ns:path", or "path" (namespace "minecraft"); throws on invalid characters. */
    public static ResourceLocation parse(String location) {
        Objects.requireNonNull(location, "location");
        int sep = location.indexOf(NAMESPACE_SEPARATOR);
        if (sep >= 0) {
            String path = location.substring(sep + 1);
            String namespace = sep == 0 ? DEFAULT_NAMESPACE : location.substring(0, sep);
            return fromNamespaceAndPath(namespace, path);
        }
        return withDefaultNamespace(location);
    }

    /** Like {@link #parse(String)} but returns null instead of throwing when invalid. */
    public static ResourceLocation tryParse(String location) {
        if (location == null) return null;
        try {
            return parse(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + NAMESPACE_SEPARATOR + path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation other)) return false;
        return namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int c = path.compareTo(other.path);
        if (c == 0) c = namespace.compareTo(other.namespace);
        return c;
    }

    private static boolean validNamespaceChar(char c) {
        return c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
    }

    private static boolean validPathChar(char c) {
        return validNamespaceChar(c) || c == '/';
    }

    private static String checkNamespace(String namespace, String path) {
        Objects.requireNonNull(namespace, "namespace");
        for (int i = 0; i < namespace.length(); i++) {
            if (!validNamespaceChar(namespace.charAt(i))) {
                throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: "
                        + namespace + NAMESPACE_SEPARATOR + path);
            }
        }
        return namespace;
    }

    private static String checkPath(String namespace, String path) {
        Objects.requireNonNull(path, "path");
        for (int i = 0; i < path.length(); i++) {
            if (!validPathChar(path.charAt(i))) {
                throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: "
                        + namespace + NAMESPACE_SEPARATOR + path);
            }
        }
        return path;
    }
}
