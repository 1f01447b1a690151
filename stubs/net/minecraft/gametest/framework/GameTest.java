// Stand-in for Minecraft's @GameTest.
package net.minecraft.gametest.framework;

import java.lang.annotation.*;

/**
 * Has fewer attributes than Minecraft's, with the same defaults.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    String template() default "";

    String batch() default "defaultBatch";

    int timeoutTicks() default 100;
}
