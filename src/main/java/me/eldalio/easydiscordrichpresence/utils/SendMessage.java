package me.eldalio.easydiscordrichpresence.utils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.KeybindComponent;

public class SendMessage {

    /**
     * KeybindComponent shows the key bound to this name, not literal text.
     */
    public static void sendMessage(LocalPlayer player, String message){
        player.m_6352_(new KeybindComponent(message), player.m_142081_());
    }
}
