// Stand-in for GeckoLib's GeoRenderer: what layers are made for.
package software.bernie.geckolib.renderer;

public interface GeoRenderer<T> {}
