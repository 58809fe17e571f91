// Stand-in for Minecraft (the host): the player at this client. Its chat is standard output.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class LocalPlayer {

    private final UUID uuid = UUID.randomUUID();

    /** Shows a line in this player's chat. */
    public void m_6352_(Component message, UUID sender) {
        System.out.println("[Chat] " + message.getString());
    }

    public UUID m_142081_() {
        return uuid;
    }

    /** Sends a chat line straight to the server. */
    public void m_108739_(String message) {
        // Prints the line instead of sending a chat packet.
        System.out.println("[Sent to server] " + message);
    }
}
