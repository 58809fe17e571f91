// Stand-in for the Discord binding: the callbacks Discord calls; none are set by the mod.
package net.arikia.dev.drpc;

public class DiscordEventHandlers {
}
