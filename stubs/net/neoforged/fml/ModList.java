// Stand-in for FML's ModList: the ids of the loaded mods. The loader fills it; a test or launcher
// may add a mod id before any class that reads it is loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> modIds = new LinkedHashSet<>(Set.of("minecraft", "neoforge"));

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }
    public Set<String> getModIds() { return modIds; }
    public void addLoaded(String modId) { modIds.add(modId); }
}
