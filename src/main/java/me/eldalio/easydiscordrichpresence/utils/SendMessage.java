/*
 * Sends the string to the local player as literal text, wrapped in a TextComponent and passed to
 * player.m_6352_ with player.m_142081_().
 */
package me.eldalio.easydiscordrichpresence.utils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.TextComponent;

public class SendMessage {

    /**
     * TextComponent shows the message as literal text.
     */
    public static void sendMessage(LocalPlayer player, String message){
        player.m_6352_(new TextComponent(message), player.m_142081_());
    }
}
