// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character counts as 6 wide here; Minecraft measures each glyph.
     */
    public int width(FormattedCharSequence text) { return text.text().length() * 6; }
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        return Arrays.stream(text.getString().replaceAll("(.{1," + maxWidth / 6 + "})( |$)", "$1\n").split("\n")).map(FormattedCharSequence::new).toList();
    }
}
