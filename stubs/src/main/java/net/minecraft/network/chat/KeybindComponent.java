// Stand-in for Minecraft (the host): shows the key bound to a name, or the name itself when no
// key is bound to it.
package net.minecraft.network.chat;

public class KeybindComponent extends Component {

    public KeybindComponent(String name) {
        super(name);
    }
}
