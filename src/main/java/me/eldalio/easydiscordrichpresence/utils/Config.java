/*
 * Declares a client config spec of nine commented entries with defaults, builds it once in the
 * static block, and binds a file to it on request. The static block calls init on the shared
 * builder before build(), so the spec holds every entry and each value field is set before config
 * exists. loadConfig opens the given path as a commented file config that syncs, autosaves and
 * replaces on write, loads it, and binds it to the spec passed in. Other classes read the settings
 * through the public static fields with get().
 */
package me.eldalio.easydiscordrichpresence.utils;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import me.eldalio.easydiscordrichpresence.EDRP;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    /**
     * Used only by the static block, which passes it to init before building config.
     */
    private static final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec config;

    /**
     * Each handle is assigned by init, and its get() reads from the file that loadConfig binds to
     * the spec.
     */
    public static ForgeConfigSpec.ConfigValue<String> details;
    public static ForgeConfigSpec.ConfigValue<String> state;
    public static ForgeConfigSpec.ConfigValue<String> largeImageKey;
    public static ForgeConfigSpec.ConfigValue<String> smallImageKey;
    public static ForgeConfigSpec.ConfigValue<String> largeImageText;
    public static ForgeConfigSpec.ConfigValue<String> smallImageText;
    public static ForgeConfigSpec.ConfigValue<String> applicationID;
    public static ForgeConfigSpec.BooleanValue timestampEnabled;
    public static ForgeConfigSpec.BooleanValue autoChatSetup;

    static {
        // This must come before build, or the spec would lack these entries and the value fields
        // would stay null.
        init(builder);

        config = builder.build();
    }

    public static void loadConfig(ForgeConfigSpec config, String path){
        EDRP.LOGGER.info("Loading config: " + path);
        // sync makes load and save finish before returning, autosave writes changes back to disk,
        // and REPLACE rewrites the whole file.
        final CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().autosave().writingMode(WritingMode.REPLACE).build();
        EDRP.LOGGER.info("Built config: " + path);
        file.load();
        EDRP.LOGGER.info("Loaded config " + path);
        // The parameter shadows the static field, so this binds whichever spec the caller passes.
        config.setConfig(file);
    }

    /**
     * Each define returns the handle kept in a field; its first argument is the key in the file
     * and the second its default, so a fresh file gets applicationID set to "YOUR APPLICATION ID
     * HERE".
     */
    public static void init(ForgeConfigSpec.Builder client) {
        applicationID = client.comment("This is the application ID that you will find in the General Information tab on your application page on https://discord.com/developers/applications/.").define("applicationID", "YOUR APPLICATION ID HERE");
        details = client.comment("This is the text that will be show underneath the title of your application.").define("details", "Test Details");
        state = client.comment("This is the text that will be show underneath the details.").define("state", "Test State");
        largeImageKey = client.comment("This is the name of your uploaded image that you want to be your large image on the application tab > Rich Presence > Art Assets.").define("largeImageKey", "NAME OF LARGE IMAGE");
        largeImageText = client.comment("This is the text that will show up when you hover over the large image.").define("largeImageText", "Test Large Image Text.");
        smallImageKey = client.comment("This is the name of your uploaded image that you want to be your small image on the application tab > Rich Presence > Art Assets.").define("smallImageKey", "NAME OF SMALL IMAGE");
        smallImageText = client.comment("This is the text that will show up when you hover over the small image.").define("smallImageText", "Test Small Image Text");
        // A boolean default makes define return a BooleanValue instead of a string value.
        timestampEnabled = client.comment("Keep true if you want to see how long you have been playing underneath the state text.").define("timestampEnabled", true);
        autoChatSetup = client.comment("Keep true if you want to start the automated chat setup when the mod hasn't been setup yet").define("autoChatSetup", true);
    }
}
