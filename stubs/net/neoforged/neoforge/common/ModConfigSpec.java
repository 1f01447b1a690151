// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

public class ModConfigSpec {
    private ModConfigSpec() {}

    public static class ConfigValue<T> implements Supplier<T> {
        private final T value;

        ConfigValue(T value) { this.value = value; }

        /**
         * Always returns the default here; NeoForge returns the value read from the loaded config
         * file.
         */
        @Override public T get() { return value; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double value) { super(value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value); }
    }

    public static class Builder {
        public Builder comment(String... comment) { return this; }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException(path + " default out of range");
            return new DoubleValue(defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
}
