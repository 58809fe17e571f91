// Stand-in for the Discord binding: what a presence shows.
package net.arikia.dev.drpc;

public class DiscordRichPresence {

    public String details;
    public String state;
    public String largeImageKey;
    public String smallImageKey;
    public String largeImageText;
    public String smallImageText;
    public long startTimestamp;
}
