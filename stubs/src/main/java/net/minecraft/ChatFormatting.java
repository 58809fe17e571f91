// Stand-in for Minecraft (the host): chat colours; put into a string, each gives its formatting code.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6'),
    GREEN('a'),
    RED('c'),
    YELLOW('e');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
