// Stand-in for Minecraft (the host): the game client.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft instance = new Minecraft();

    /** The local player; null until a world is joined. */
    public LocalPlayer f_91074_;

    public static Minecraft m_91087_() {
        return instance;
    }
}
