// Stand-in for NeoForge's ViewportEvent.
package net.neoforged.neoforge.client.event;

public abstract class ViewportEvent extends net.neoforged.bus.api.Event {
    public static class ComputeFov extends ViewportEvent {
        private final double partialTick;
        private double fov;

        public ComputeFov(double partialTick, double fov) { this.partialTick = partialTick; this.fov = fov; }
        public double getPartialTick() { return partialTick; }
        /**
         * Fixed at true here; NeoForge returns false for hand rendering.
         */
        public boolean usedConfiguredFov() { return true; } // posted for the world view only
        public double getFOV() { return fov; }
        public void setFOV(double fov) { this.fov = fov; }
    }
}
