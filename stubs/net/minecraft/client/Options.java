// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = k(), keyDown = k(), keyLeft = k(), keyRight = k(), keyJump = k(), keyAttack = k(), keyUse = k(),
            keyDrop = k(), keySwapOffhand = k(), keyTogglePerspective = k(), keyInventory = k(), keyChat = k(), keyCommand = k(),
            keyAdvancements = k(), keySocialInteractions = k(), keyHotbarSlots[] = {k(), k(), k(), k(), k(), k(), k(), k(), k()};
    public boolean hideGui;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping k() { return new KeyMapping(); }
    /**
     * The field of view is fixed at 70 here; in Minecraft the player sets it.
     */
    public java.util.function.Supplier<Integer> fov() { return () -> 70; } // an OptionInstance in Minecraft
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
