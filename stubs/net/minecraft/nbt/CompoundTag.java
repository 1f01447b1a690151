// Stand-in for Minecraft's CompoundTag: named values of an entity's save data, kept in memory.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean contains(String key) { return values.containsKey(key); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    /**
     * A value stored as another number type reads as 0 here, while Minecraft's CompoundTag
     * converts any numeric tag it finds.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Float value ? value : 0.0F; }
    public double getDouble(String key) { return values.get(key) instanceof Double value ? value : 0.0; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean value && value; }
}
