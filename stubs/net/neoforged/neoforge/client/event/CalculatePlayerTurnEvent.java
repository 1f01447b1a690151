// Stand-in for NeoForge's CalculatePlayerTurnEvent.
package net.neoforged.neoforge.client.event;

public class CalculatePlayerTurnEvent extends net.neoforged.bus.api.Event {
    private double sensitivity;

    public CalculatePlayerTurnEvent(double sensitivity) { this.sensitivity = sensitivity; }
    public double getMouseSensitivity() { return sensitivity; }
    public void setMouseSensitivity(double sensitivity) { this.sensitivity = sensitivity; }
    public void setCinematicCameraEnabled(boolean enabled) {} // no cinematic smoothing here
}
