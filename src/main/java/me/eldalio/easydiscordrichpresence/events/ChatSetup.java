/*
 * Runs a first-join setup dialogue in the client chat that collects Discord Rich Presence settings
 * one answer at a time, and it only starts when every setting still holds its default. onJoinEvent
 * decides whether to start the dialogue and sets phase 1. onChat then treats each chat line the
 * player types as the answer to the current phase, advancing setupPhase from 1 to 10 and appending
 * free-text answers to a shared list. At phase 10 the list is written into Config, Discord RPC is
 * initialised and the presence is set. cancelChatSetup resets the shared state at any point.
 */
package me.eldalio.easydiscordrichpresence.events;

import java.util.ArrayList;

import javax.annotation.Nullable;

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
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Keeps one dialogue's state across separate chat events, so both handlers must be registered on
 * the same instance for the phase and answers to carry over between messages.
 */
public class ChatSetup {

    /**
     * True only while a dialogue is active; onChat ignores setupPhase unless this is set, so a
     * cancelled or finished dialogue lets chat pass through untouched.
     */
    private boolean setupRunning = false;
    /**
     * Current question number, 1 to 10, with 0 meaning idle; each onChat branch matches exactly
     * one value and moves it forward.
     */
    private int setupPhase = 0;
    /**
     * Answers in the order phases 3 to 9 ask for them: index 0 application ID, 1 details, 2 state,
     * 3 large image key, 4 large image text, 5 small image key, 6 small image text; phase 10 reads
     * them back by these positions.
     */
    private ArrayList<String> answers = new ArrayList<String>();

    /**
     * Fires on login to a world or server; it either starts a fresh dialogue at phase 1 or only
     * logs that setup is already done.
     */
    @SubscribeEvent
    public void onJoinEvent(ClientPlayerNetworkEvent.LoggedInEvent event) {
        // The local player can be null during login, and then nothing happens at all, not even the
        // debug log.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player != null) {
            // With auto chat setup switched off, any dialogue left over from an earlier session is
            // stopped, so onChat no longer intercepts messages.
            if (!Config.autoChatSetup.get()){
                setupRunning = false;
                setupPhase = 0;
            }
            // The dialogue starts only when every setting is still at its default and auto setup
            // is enabled; changing even one setting by hand keeps it from ever starting.
            if (configIsDefault() && Config.autoChatSetup.get()) {

                EDRP.LOGGER.info("EDRP hasn't been setup yet, starting setup in chat.");
                setupRunning = true;
                setupPhase = 1;
                // Clearing is required because phase 10 reads answers by fixed index, so leftovers
                // from an abandoned run would shift every value.
                answers.clear();

                SendMessage.sendMessage(player, ChatFormatting.GOLD + "Easy Discord Rich Presence Chat Setup\n" +
                        ChatFormatting.YELLOW + "Because Easy Discord Rich Presence hasn't been setup yet, we would like to guide you through the process using this chat setup method.\n" +
                        "\n" +
                        ChatFormatting.YELLOW + "If you are not the creator of this mod pack, you might not have the right config files. Reset the mod pack or ask the creator for help.\n" +
                        "\n" +
                        ChatFormatting.YELLOW + "Would you like to continue the setup?\n" +
                        ChatFormatting.YELLOW + "Type yes to continue or no to cancel the setup. Or type stop to never show this message again.");
            } else {
                EDRP.LOGGER.info("EDRP already setup!");
            }
            // Called with null because no chat answer exists yet, so the "Last Answer" line is
            // left out of the log.
            debugSetupPhase(null);
        }
    }

    /**
     * Each chat line typed while a dialogue runs is read as the answer to the current question;
     * the branches are mutually exclusive on setupPhase, so one message advances at most one step.
     */
    @SubscribeEvent
    public void onChat(ClientChatEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Compared case-insensitively throughout, so "YES", "Yes" and "yes" all count as the same
        // keyword.
        String message = event.getMessage();
        if (player != null) {
            // Phase 1 accepts only yes, no or stop, and any other text cancels the whole setup
            // rather than asking again.
            if (setupRunning && setupPhase == 1) {
                if (message.equalsIgnoreCase("yes")) {
                    setupPhase = 2;
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Thank you for using my mod, I feel so honored!\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Have you set up an application on the Discord website already? We will need this for your Rich Presence to work :)\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Type yes to continue or no to set up an application on the Discord website.");
                } else if (message.equalsIgnoreCase("no")) {
                    cancelChatSetup(player, "Setup canceled.");
                } else if (message.equalsIgnoreCase("stop")) {
                    // Stop both cancels this run and turns off auto setup, so on the next login
                    // the check above resets the state and the start condition fails.
                    cancelChatSetup(player, "Disabling auto chat setup.");
                    Config.autoChatSetup.set(false);
                } else {
                    cancelChatSetup(player, "You didn't type yes, no or stop. Canceling setup.");
                }
                // Cancelling the Forge chat event keeps the answer from being sent to the server
                // as a normal chat message; every active phase does this, including on invalid
                // input.
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 2) {
                // "done" is accepted here because the "no" branch below leaves the phase at 2 and
                // tells the player to type done once the application exists, so the flow returns
                // here.
                if (message.equalsIgnoreCase("yes") || message.equalsIgnoreCase("done")) {
                    setupPhase = 3;
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Great! Let's continue.\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "What is the application ID of your Discord Application?\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "\"Where can I find it?\" Open the link below and click on the application you want to use.\n");

                    // Built with ForgeHooks.newChatWithLinks so that the URL shows up as a
                    // clickable link instead of the plain text that SendMessage sends.
                    player.m_6352_(ForgeHooks.newChatWithLinks("https://discord.com/developers/applications"), player.m_142081_());

                } else if (message.equalsIgnoreCase("no")) {
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Don't worry, this is very easy.\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "I made step by step instructions on how to do this.\n");

                    // The phase stays at 2 after these instructions, so the next message is judged
                    // again by this same branch.
                    player.m_6352_(ForgeHooks.newChatWithLinks("https://modauthor.example/setup-instructions/"), player.m_142081_());
                    SendMessage.sendMessage(player, ChatFormatting.YELLOW + "\nOnce you are done type done.");

                } else if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                } else {
                    // Unlike phase 1, an unknown answer here does not cancel; the phase is
                    // unchanged and the question stays open.
                    SendMessage.sendMessage(player, ChatFormatting.RED + "Invalid answer. If you wish to cancel the setup, type cancel.");
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 3) {
                // Cancel is checked first, so a cancelled dialogue returns early and still cancels
                // the event, which keeps the word "cancel" out of public chat.
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else if (ChatEvent.isNumeric(message)) {
                    answers.add(message);
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "We're almost there! What is the " + ChatFormatting.GOLD + "first " + ChatFormatting.YELLOW + "text that you want to show up on your Rich Presence?\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want the show a first text.");
                    setupPhase = 4;
                } else {
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.RED + "Invalid Application ID.\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Open the link below and click on the application you want to use. After that click on \"Copy\" under the application ID and paste it in chat with Control + V or Command + V on mac.\n");

                    player.m_6352_(ForgeHooks.newChatWithLinks("https://discord.com/developers/applications"), player.m_142081_());
                    SendMessage.sendMessage(player, ChatFormatting.RED + "\nIf you wish to cancel the setup, type cancel.");
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 4) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    // Typing "nothing" stores an empty string, so the index still gets filled and
                    // the later positions stay aligned; for example "Mining" then "nothing" gives
                    // answers [id, "Mining", ""].
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                    } else {
                        answers.add(message);
                    }
                    // The prompt echoes the raw message, so "nothing" is shown back to the player
                    // as typed even though an empty string was stored.
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "What is the " + ChatFormatting.GOLD + "second " + ChatFormatting.YELLOW + "text that you want to show up on your Rich Presence?\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want the show a second text.");
                    setupPhase = 5;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 5) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                    } else {
                        answers.add(message);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "What is the name of the " + ChatFormatting.GOLD + "large " + ChatFormatting.YELLOW + "image that you want to show up on your Rich Presence?\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "This is the name of the image that we uploaded on the Discord website earlier. To find this name, " + ChatFormatting.YELLOW +
                                "click on the link below, click on the application you want to use, click on Rich Presence and the image(s) will show up. \n" +
                                "\n" +
                                ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want a large image.");
                    setupPhase = 6;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 6) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    // A "nothing" image name is stored as an empty string at index 3, while the
                    // hover-text question below is still asked.
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                        setupPhase = 9;
                    } else {
                        answers.add(message);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "What is the text that you want to show up on your Rich Presence when you hover over the " + ChatFormatting.GOLD + "large " + ChatFormatting.YELLOW + "image?\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want any text to show up.");
                    if (answers.get(3).equals("")){
                        setupPhase = 9;
                    }
                    setupPhase = 7;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 7) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    // Whatever this phase receives becomes index 4, the hover text for the large
                    // image.
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                    } else {
                        answers.add(message);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "What is the name of the " + ChatFormatting.GOLD + "small " + ChatFormatting.YELLOW + "image that you want to show up on your Rich Presence?\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want a small image.");
                    setupPhase = 8;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 8) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    // Index 5 holds the small image key, or an empty string for "nothing".
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                        setupPhase = 9;
                    } else {
                        answers.add(message);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "What is the text that you want to show up on your Rich Presence when you hover over the " + ChatFormatting.GOLD + "small " + ChatFormatting.YELLOW + "image?\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "Type the word 'nothing' if you dont want any text to show up.");
                    // Every non-cancel answer in phase 8 leads to phase 9, which asks for the
                    // small image hover text.
                    setupPhase = 9;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 9) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else {
                    // This answer is the seventh and last free-text entry, index 6, so the list
                    // reaches the size phase 10 needs.
                    if (message.equalsIgnoreCase("nothing")) {
                        answers.add("");
                    } else {
                        answers.add(message);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Do you want to show for how long the player has been playing the mod pack?\n" +
                            "\n" +
                            ChatFormatting.YELLOW + "Type " + ChatFormatting.GOLD + "yes" + ChatFormatting.YELLOW + " if you do or " + ChatFormatting.GOLD + "no" + ChatFormatting.YELLOW + " if you don't.");
                    setupPhase = 10;
                }
                event.setCanceled(true);
                debugSetupPhase(message);
            } else if (setupRunning && setupPhase == 10) {
                if (message.equalsIgnoreCase("cancel")) {
                    cancelChatSetup(player, "Setup canceled.");
                    event.setCanceled(true);
                    return;
                } else if (!message.equalsIgnoreCase("yes") && !message.equalsIgnoreCase("no")) {
                    SendMessage.sendMessage(player, ChatFormatting.RED + "Invalid answer. Type yes or no. If you wish to cancel the setup, type cancel.");
                } else {
                    // The timestamp setting is written directly, not through the answers list, so
                    // it has no index there.
                    if (message.equalsIgnoreCase("yes")) {
                        Config.timestampEnabled.set(true);
                    } else {
                        Config.timestampEnabled.set(false);
                    }
                    SendMessage.sendMessage(player, "\n" + ChatFormatting.GOLD + "===== Your answer: " + message + "\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "We're all done! Thanks again for using my mod!\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "I hope you liked this way of setting up the mod :) HAVE FUN!\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "It can take a few minutes before the images will work but if they dont show up after an hour, please check if you misspelled the names in the config file.\n" +
                                "\n" +
                                ChatFormatting.YELLOW + "P.S. Send me a private message if you read this. It will make me so happy :)");

                    // Reads the seven answers back in the order phases 3 to 9 added them; this
                    // depends on each of those phases appending exactly one entry.
                    Config.applicationID.set(answers.get(0));
                    Config.details.set(answers.get(1));
                    Config.state.set(answers.get(2));
                    Config.largeImageKey.set(answers.get(3));
                    Config.largeImageText.set(answers.get(4));
                    Config.smallImageKey.set(answers.get(5));
                    Config.smallImageText.set(answers.get(6));

                    // The RPC is initialised with the application ID that was just stored, before
                    // the presence is set, so the presence is published under the new application.
                    DiscordRPC.discordInitialize(Config.applicationID.get(), new DiscordEventHandlers(), true);
                    // Cleared before the presence call, so from here on chat messages go through
                    // normally even if setPresence fails.
                    setupRunning = false;
                    // Pushes the presence built from the Config values written just above.
                    RichPresence.setPresence();
                }
                // Also applied to an invalid yes/no reply, so no answer typed during the final
                // question reaches the server.
                event.setCanceled(true);
                debugSetupPhase(message);
            }
        }
    }

    /**
     * True only when all seven text settings equal their shipped default strings and the timestamp
     * is enabled; a single change, including turning timestamps off, counts as already set up.
     */
    private boolean configIsDefault() {
        return Config.applicationID.get().equals("YOUR APPLICATION ID HERE") &&
                Config.details.get().equals("Test Details") &&
                Config.state.get().equals("Test State") &&
                Config.largeImageKey.get().equals("NAME OF LARGE IMAGE") &&
                Config.largeImageText.get().equals("Test Large Image Text.") &&
                Config.smallImageKey.get().equals("NAME OF SMALL IMAGE") &&
                Config.smallImageText.get().equals("Test Small Image Text") &&
                Config.timestampEnabled.get();
    }

    /**
     * Logs phase, running flag and the answer list after each step through EDRP.debug; pass null
     * when no chat answer triggered the call.
     */
    private void debugSetupPhase(@Nullable String answer) {
        EDRP.debug("Setup Phase: " + setupPhase);
        EDRP.debug("Setup Running: " + setupRunning);
        EDRP.debug("Array of answers: " + answers);
        if (answer != null) {
            EDRP.debug("Last Answer: " + answer);
        }
    }

    /**
     * Shows the reason in red, then returns every piece of shared state to idle: phase 0, not
     * running and no answers, so a later run starts from an empty list.
     */
    private void cancelChatSetup(LocalPlayer player, String message) {
        SendMessage.sendMessage(player, ChatFormatting.RED + message);
        setupRunning = false;
        setupPhase = 0;
        answers.clear();
    }
}
