// Stand-in for GeckoLib's BakedGeoModel.
package software.bernie.geckolib.cache.object;

import java.util.*;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
    /**
     * Searches top-level bones only; GeckoLib also searches their children.
     */
    public Optional<GeoBone> getBone(String name) { return topLevelBones.stream().filter(b -> b.getName().equals(name)).findFirst(); }
}
