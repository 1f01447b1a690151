// Stand-in for NeoForge's @GameTestHolder: a class whose @GameTest methods the GameTest server runs.
package net.neoforged.neoforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameTestHolder {
    String value();
}
