// Stand-in for Forge (the host): events of the local player's connection to a world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {

    /** Posted when the player has joined a world. */
    public static class LoggedInEvent extends ClientPlayerNetworkEvent {
    }
}
