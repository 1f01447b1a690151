// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<IronGolem> IRON_GOLEM = Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F).build("iron_golem");
    public static final EntityType<Wolf> WOLF = Builder.of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).build("wolf");
    public static final EntityType<Boat> BOAT = Builder.of(Boat::new, MobCategory.MISC).sized(1.375F, 0.5625F).build("boat");
    public static final EntityType<Marker> MARKER = Builder.of(Marker::new, MobCategory.MISC).sized(0.0F, 0.0F).build("marker");
    public static final EntityType<Arrow> ARROW = Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("arrow");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>createNothing(MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    static {
        DefaultAttributes.put(IRON_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25).add(Attributes.ATTACK_DAMAGE, 15.0).build());
        DefaultAttributes.put(WOLF, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 4.0).build());
        DefaultAttributes.put(PLAYER, Player.createAttributes().build());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    @Nullable private final EntityFactory<T> factory;
    private final String id;
    private final float width;
    private final float height;

    private EntityType(@Nullable EntityFactory<T> factory, String id, float width, float height) {
        this.factory = factory;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Nullable public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public String toShortString() { return id; }

    public static class Builder<T extends Entity> {
        @Nullable private final EntityFactory<T> factory;
        private float width, height;

        private Builder(@Nullable EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category argument is dropped here, unlike Minecraft, where the built type keeps it
         * and reports it through getCategory.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null); }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) { return new EntityType<>(factory, id, width, height); }
    }
}
