// Stand-in for GeckoLib's GeoArmorRenderer: only the type (no geo armor here).
package software.bernie.geckolib.renderer;

public interface GeoArmorRenderer {}
