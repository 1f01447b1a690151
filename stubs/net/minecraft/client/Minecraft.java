// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.*;

import static net.minecraft.util.Mth.*;

public class Minecraft {
    /**
     * Always false here; Minecraft sets it from the running operating system.
     */
    public static final boolean ON_OSX = false;
    private static final SoundEvent GAME_MUSIC = SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.withDefaultNamespace("music.game"));
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public net.minecraft.client.gui.screens.Screen screen;
    /** Read back: the music chosen last tick (null: silence), the last frame's FOV and name tags. */
    public SoundEvent music;
    public double fov;
    public final List<String> nameTags = new ArrayList<>();
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final SoundManager sounds = new SoundManager();
    private final RenderBuffers buffers = new RenderBuffers();
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    private Entity cameraEntity;

    /**
     * Made on first use; Minecraft sets its instance in its own constructor at startup.
     */
    public static Minecraft getInstance() { return instance == null ? instance = new Minecraft() : instance; }
    public SoundManager getSoundManager() { return sounds; }
    public Window getWindow() { return window; }
    public RenderBuffers renderBuffers() { return buffers; }
    /**
     * Any open screen pauses here; Minecraft pauses only for a pause screen in unpublished
     * singleplayer.
     */
    public boolean isPaused() { return screen != null; }
    public Entity getCameraEntity() { return cameraEntity; }
    public void setCameraEntity(Entity entity) { cameraEntity = entity; }
    private static <E extends net.neoforged.bus.api.Event> E post(E e) { return net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(e); }

    /** Connects to a server player; joining again, as on respawn, makes a new local player. */
    public void join(ServerPlayer sp) {
        boolean clone = player != null;
        level = new ClientLevel(sp.serverLevel());
        cameraEntity = level.player = player = new LocalPlayer(level, sp.getGameProfile(), new net.minecraft.server.network.ServerGamePacketListenerImpl(sp, this));
        player.moveTo(sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot());
        if (clone) post(new ClientPlayerNetworkEvent.Clone());
    }

    public void disconnect() {
        post(new ClientPlayerNetworkEvent.LoggingOut());
        player.connection.disconnect();
        level = null;
        cameraEntity = player = null;
    }

    public void tick() {
        post(new ClientTickEvent.Pre());
        if (level != null) {
            for (KeyMapping k : List.of(options.keyAttack, options.keyUse)) while (k.consumeClick()) player.swinging |= post(new InputEvent.InteractionKeyMappingTriggered()).shouldSwingHand();
            if (!isPaused()) gameRenderer.getMainCamera().tick();
            if (!isPaused()) player.tick();
            music = post(new SelectMusicEvent(GAME_MUSIC)).getMusic();
        }
        if (!isPaused()) sounds.tick();
        post(new ClientTickEvent.Post());
    }

    /** Turns the player as vanilla does, by (sensitivity 0.5 * 0.6 + 0.2)^3 per pixel. */
    public void turn(double dx, double dy) {
        double f = post(new CalculatePlayerTurnEvent(0.5)).getMouseSensitivity() * 0.6 + 0.2, s = f * f * f * 1.2;
        player.setYRot(player.getYRot() + (float) (dx * s));
        player.setXRot(clamp(player.getXRot() + (float) (dy * s), -90, 90));
    }

    /** True when the game took the scroll. */
    public boolean scroll() { return !post(new InputEvent.MouseScrollingEvent()).isCanceled(); }

    /** Draws the entities through the dispatcher, then hand, HUD layers (empty here) and GUI. */
    public void renderFrame(float t) {
        DeltaTracker delta = b -> t;
        GuiGraphics.DRAWN.clear();
        nameTags.clear();
        post(new RenderFrameEvent.Pre(delta));
        Camera cam = gameRenderer.getMainCamera();
        boolean firstPerson = options.getCameraType().isFirstPerson(), hud = !options.hideGui;
        cam.setup(cameraEntity, t);
        fov = post(new ViewportEvent.ComputeFov(t, options.fov().get())).getFOV();
        var c = cam.getPosition();
        for (Entity e : level.getAllEntities()) {
            if (e == cameraEntity && firstPerson || !dispatcher.shouldRender(e, new Frustum(), c.x, c.y, c.z)
                    || e instanceof Player p && post(new RenderPlayerEvent.Pre(p, t)).isCanceled()) continue;
            // Full-bright light for every entity, where Minecraft reads each entity's light from
            // the world.
            dispatcher.render(e, lerp(t, e.xo, e.getX()) - c.x, lerp(t, e.yo, e.getY()) - c.y, lerp(t, e.zo, e.getZ()) - c.z,
                    lerp(t, e.yRotO, e.getYRot()), t, new com.mojang.blaze3d.vertex.PoseStack(), buffers.bufferSource(), 0xF000F0);
            if ((e.getCustomName() != null || e instanceof Player) && post(new RenderNameTagEvent()).canRender() != net.neoforged.neoforge.common.util.TriState.FALSE) nameTags.add(e.getName().getString());
        }
        if (firstPerson && hud) post(new RenderHandEvent());
        for (int i = 0; i < 3 && hud; i++) post(new RenderGuiLayerEvent.Pre());
        post(new RenderGuiEvent.Post(new GuiGraphics(this, buffers.bufferSource()), delta));
        post(new RenderFrameEvent.Post(delta));
    }
}
