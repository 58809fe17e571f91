// Stand-in for the Discord binding and the Discord client behind it, which can't run here: it
// keeps the connection's application ID and prints on standard output what Discord would show.
package net.arikia.dev.drpc;

public class DiscordRPC {

    private static String applicationId;

    /**
     * Ignores handlers and autoRegister, which the real binding hands to Discord.
     */
    public static void discordInitialize(String applicationId, DiscordEventHandlers handlers, boolean autoRegister) {
        DiscordRPC.applicationId = applicationId;
        System.out.println("[Discord] Connected with application ID " + applicationId);
    }

    /** Shown only while connected. */
    public static void discordUpdatePresence(DiscordRichPresence presence) {
        if (applicationId == null) {
            return;
        }
        System.out.println("[Discord] Presence of " + applicationId + ": details=" + presence.details
                + ", state=" + presence.state + ", largeImageKey=" + presence.largeImageKey
                + ", largeImageText=" + presence.largeImageText + ", smallImageKey=" + presence.smallImageKey
                + ", smallImageText=" + presence.smallImageText
                + (presence.startTimestamp != 0 ? ", startTimestamp=" + presence.startTimestamp : ""));
    }

    public static void discordShutdown() {
        applicationId = null;
        System.out.println("[Discord] Shut down");
    }
}
