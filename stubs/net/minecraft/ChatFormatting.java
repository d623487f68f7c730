// Stand-in for Minecraft's net.minecraft.ChatFormatting (host code): the colours the mod uses,
// each with the terminal colour that the example prints it in.
package net.minecraft;

public enum ChatFormatting {
    GOLD(33), GREEN(92), YELLOW(93), AQUA(96), RED(91), GRAY(37), WHITE(97);

    public final int ansi;

    ChatFormatting(int ansi) {
        this.ansi = ansi;
    }
}
