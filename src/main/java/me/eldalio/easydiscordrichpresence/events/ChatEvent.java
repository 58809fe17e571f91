/*
 * Intercepts client chat messages whose first word is /edrp or /discord in any case and treats the
 * remaining words as subcommands. These edit the rich presence config, restart the Discord
 * connection or show a help link, and the message is canceled so it is not sent. Tokens come from
 * stringArray, which splits on whitespace, and after Config is updated setPresence pushes the new
 * values. restart shuts down and reinitializes the Discord connection with the configured
 * application ID, validated through EDRP.checkIfInt.
 */
package me.eldalio.easydiscordrichpresence.events;

import java.util.Arrays;

import me.eldalio.easydiscordrichpresence.EDRP;
import me.eldalio.easydiscordrichpresence.utils.Config;
import me.eldalio.easydiscordrichpresence.utils.RichPresence;
import me.eldalio.easydiscordrichpresence.utils.SendMessage;

import net.arikia.dev.drpc.DiscordEventHandlers;
import net.arikia.dev.drpc.DiscordRPC;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ChatEvent {

    @SubscribeEvent
    public void onChat(ClientChatEvent event) {
        String message = event.getMessage();
        // Matching uses the lowercased copy, while the original message is kept so values written
        // to the config keep their case.
        String lowerCaseMessage = message.toLowerCase();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Without a local player nothing is handled and the message passes through unchanged.
        if (player != null) {

            // A blank message yields an empty token array, so returning here avoids indexing
            // element 0.
            if (stringArray(lowerCaseMessage).length == 0) {
                return;
            }
            if (stringArray(lowerCaseMessage)[0].equals("/edrp") || stringArray(lowerCaseMessage)[0].equals("/discord")) {
                if (stringArray(lowerCaseMessage).length == 1) {
                    sendHelpText(player);
                    cancelEvent(event);
                }
                // With two tokens only "restart" is recognized; any other word shows the help
                // text.
                if (stringArray(lowerCaseMessage).length == 2) {
                    if (stringArray(lowerCaseMessage)[1].equals("restart")) {
                        restart(player, event);
                    } else {
                        sendHelpText(player);
                        cancelEvent(event);
                    }
                }
                // With three or more tokens, "timestamp" needs exactly three and returns early;
                // every other subcommand takes the remaining text as its value.
                if (stringArray(lowerCaseMessage).length >= 3) {
                    System.out.println("More than 3 or 3 ofc");
                    // ############### TIMESTAMP ###############
                    if (stringArray(lowerCaseMessage).length == 3 && stringArray(lowerCaseMessage)[1].equals("timestamp")) {
                        if (stringArray(lowerCaseMessage)[2].equals("true")) {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Enabled timestamp!");
                            Config.timestampEnabled.set(true);
                        } else if (stringArray(lowerCaseMessage)[2].equals("false")) {
                            SendMessage.sendMessage(player, ChatFormatting.RED + "Disabled timestamp!");
                            Config.timestampEnabled.set(false);
                        } else {
                            SendMessage.sendMessage(player, ChatFormatting.RED + "Invalid argument!");
                            SendMessage.sendMessage(player, ChatFormatting.RED + "Usage: [/discord timestamp true] or [/discord timestamp false]");
                        }
                        cancelEvent(event);
                        return;
                    }

                    // Skips the first two tokens plus one separator after each, e.g. "/discord
                    // text1 Hello World" gives 8 + 5 + 2 = 15, leaving "Hello World"; the offset
                    // counts a single space between the first tokens.
                    String substring = message.substring(stringArray(message)[0].length() + stringArray(message)[1].length() + 2);

                    // Subcommand names are matched in lowercase, so "Text1" works like "text1".
                    switch (stringArray(lowerCaseMessage)[1]) {
                        case "text1" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Details set to: " + substring);
                            Config.details.set(substring);
                        }
                        case "text2" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "State set to: " + substring);
                            Config.state.set(substring);
                        }
                        case "largeimage" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Large image key set to: " + substring);
                            Config.largeImageKey.set(substring);
                        }
                        case "smallimage" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Small image key set to: " + substring);
                            Config.smallImageKey.set(substring);
                        }
                        case "largeimagetext" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Large image text set to: " + substring);
                            Config.largeImageText.set(substring);
                        }
                        case "smallimagetext" -> {
                            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Small image text set to: " + substring);
                            Config.smallImageText.set(substring);
                        }
                        // The new ID is saved before restart, which reads it back through
                        // Config.applicationID and checks it with EDRP.checkIfInt.
                        case "id" -> {
                            if (isNumeric(substring)) {
                                SendMessage.sendMessage(player, ChatFormatting.GREEN + "Application ID set to: " + substring);
                                Config.applicationID.set(substring);
                                restart(player, event);
                            } else {
                                SendMessage.sendMessage(player, ChatFormatting.RED + "Input is not a number: " + substring);
                            }
                        }
                        default -> {
                            sendHelpText(player);
                            cancelEvent(event);
                        }
                    }
                }
                if (EDRP.devDebug) System.out.println(Arrays.toString(stringArray(lowerCaseMessage)));
                // Every message whose first word is /edrp or /discord is canceled here, apart from
                // the timestamp branch, which cancels and returns earlier, so none of these
                // messages is sent on.
                cancelEvent(event);
                RichPresence.setPresence();
            }
        }
    }

    /**
     * Splitting on runs of whitespace means "/discord  restart" with two spaces still gives two
     * tokens, while a leading space produces an empty first token; null or empty input returns an
     * empty array.
     */
    public static String[] stringArray(String input) {
        if (input != null && !input.isEmpty()) {
            return input.split("\\s+");
        } else {
            return new String[0];
        }
    }

    public static void sendHelpText(LocalPlayer player) {
        SendMessage.sendMessage(player, ChatFormatting.RED + "Wrong command input!" + "\n\n" +
                ChatFormatting.YELLOW + "Click on the link below for all the possible commands.");
        player.m_6352_(ForgeHooks.newChatWithLinks("https://edrp-docs.example/commands/"), player.m_142081_());
    }

    /**
     * Pushes the current config to Discord before marking the event canceled.
     */
    public static void cancelEvent(ClientChatEvent event) {
        RichPresence.setPresence();
        event.setCanceled(true);
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1.5"; restart later applies the long
     * check from EDRP.checkIfInt.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The existing connection is shut down first; if the stored ID does not parse as a long,
     * Discord stays shut down and the player gets instructions instead.
     */
    public static void restart(LocalPlayer player, ClientChatEvent event) {
        DiscordRPC.discordShutdown();
        EDRP.LOGGER.info("Discord Rich Presence has been shut down.");
        if (EDRP.checkIfInt(Config.applicationID.get())) {
            DiscordRPC.discordInitialize(Config.applicationID.get(), new DiscordEventHandlers(), true);
            EDRP.LOGGER.info("Initialized Discord Rich Presence with application ID: " + Config.applicationID.get());
            RichPresence.setPresence();
            EDRP.LOGGER.info("Discord Rich Presence has been restarted.");
            SendMessage.sendMessage(player, ChatFormatting.GREEN + "Easy Discord Rich Presence has been restarted!");
        } else {
            SendMessage.sendMessage(player, ChatFormatting.RED + "Application ID incorrect." + "\n" +
                    ChatFormatting.RED + "Use '/discord id <YOUR APPLICATION ID HERE>' to set your application ID.");
            event.setCanceled(true);
        }
    }

}
