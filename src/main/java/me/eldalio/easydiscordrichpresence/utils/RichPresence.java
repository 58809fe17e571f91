/*
 * Pushes the configured texts and images to Discord rich presence through the DiscordRPC library.
 * initDiscord runs once, guarded by the initialized flag, and setPresence refills one shared
 * presence object from Config on every call.
 */
package me.eldalio.easydiscordrichpresence.utils;

import me.eldalio.easydiscordrichpresence.EDRP;

import net.arikia.dev.drpc.DiscordEventHandlers;
import net.arikia.dev.drpc.DiscordRPC;
import net.arikia.dev.drpc.DiscordRichPresence;

public class RichPresence {

    /**
     * Read once when the class loads, so the elapsed timer counts from EDRP.gameStarted and not
     * from each update.
     */
    public static long startTimestamp = EDRP.gameStarted;

    private static final DiscordRichPresence presence = new DiscordRichPresence();

    public static boolean initialized = false;

    public static void initDiscord() {
        // If EDRP.checkIfInt rejects the ID, initialized stays false, so a later call can try
        // again.
        if (!EDRP.checkIfInt(Config.applicationID.get())) return;
        if (initialized) return;

        DiscordRPC.discordInitialize(Config.applicationID.get(), new DiscordEventHandlers(), true);
        initialized = true;
    }

    public static void setPresence() {
        presence.details = Config.details.get();
        presence.state = Config.state.get();
        presence.largeImageKey = Config.largeImageKey.get();
        presence.smallImageKey = Config.smallImageKey.get();
        presence.largeImageText = Config.largeImageText.get();
        presence.smallImageText = Config.smallImageText.get();
        if (Config.timestampEnabled.get()){
            presence.startTimestamp = startTimestamp;
        } else {
            // Zero leaves the start time unset, so no elapsed timer is shown.
            presence.startTimestamp = 0;
        }
        DiscordRPC.discordUpdatePresence(presence);
    }


    public static void shutdown() {
        DiscordRPC.discordShutdown();
    }
}
