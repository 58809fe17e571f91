// Stand-in for Minecraft (the host): chat text shown as it is written.
package net.minecraft.network.chat;

public class TextComponent extends Component {

    public TextComponent(String text) {
        super(text);
    }
}
