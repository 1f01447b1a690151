// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.neoforged.fml.ModList;

public final class Language {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {}

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Loads only each mod's en_us file; Minecraft loads the selected language over the
            // en_us default.
            for (String modId : ModList.get().getModIds()) instance.load("/assets/" + modId + "/lang/en_us.json");
        }
        return instance;
    }

    private void load(String path) {
        try (InputStream in = Language.class.getResourceAsStream(path)) {
            if (in == null) return;
            Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) translations.put(unescape(m.group(1)), unescape(m.group(2)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static String unescape(String s) {
        return s.replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }
}
