// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The loaded en_us translations: the game's few that the stand-in shows, and the mods' lang files. */
public class Language {
    private static final Map<String, String> TABLE = new HashMap<>(Map.of(
        "container.inventory", "Inventory"));

    /** Reads a flat JSON object of "key": "value" strings, as lang files are. */
    public static void loadJson(String json) {
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        while (m.find()) TABLE.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
