// Stand-in for NeoForge's MovementInputUpdateEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;

public class MovementInputUpdateEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    private final Input input;

    public MovementInputUpdateEvent(Player player, Input input) { super(player); this.input = input; }
    public Input getInput() { return input; }
}
