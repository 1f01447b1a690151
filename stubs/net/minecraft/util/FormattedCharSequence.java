// Stand-in for Minecraft's FormattedCharSequence: a run of plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
