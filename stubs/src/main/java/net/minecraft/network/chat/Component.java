// Stand-in for Minecraft (the host): a piece of chat text.
package net.minecraft.network.chat;

public class Component {

    private final String text;

    public Component(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
