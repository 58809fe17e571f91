// Stand-in for Forge (the host): a chat line whose links the player can click.
package net.minecraftforge.common;

import net.minecraft.network.chat.Component;

public class ForgeHooks {

    public static Component newChatWithLinks(String text) {
        return new Component(text);
    }
}
