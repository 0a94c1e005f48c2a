// Stand-in for NeoForge FML 4 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
