/*
 * Mod entry point that, only on the client, registers the client config spec and the chat
 * listeners and loads the config file. At client setup it starts Discord Rich Presence and
 * registers a shutdown hook, while on a dedicated server it only logs an error. Static fields hold
 * state that other classes read, such as the logger, the debug switch and the start time.
 */
package me.eldalio.easydiscordrichpresence;

import java.time.Instant;

import me.eldalio.easydiscordrichpresence.events.ChatEvent;
import me.eldalio.easydiscordrichpresence.events.ChatSetup;
import me.eldalio.easydiscordrichpresence.utils.Config;
import me.eldalio.easydiscordrichpresence.utils.RichPresence;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(EDRP.MOD_ID)
public class EDRP {

    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MOD_ID = "easydiscordrichpresence";
    public static boolean devDebug = false;
    /**
     * Fixed once when the class is loaded and never updated in this class.
     */
    public static final long gameStarted = Instant.now().toEpochMilli();
    /**
     * Gates Discord setup in clientSetup; nothing in this class sets it to false.
     */
    protected static boolean isEnabled = true;

    public EDRP() {
        // The nested lambda is a supplier of a runnable, so the inner code is only created when
        // running on the matching side.
        DistExecutor.runWhenOn(Dist.DEDICATED_SERVER,  () -> () -> LOGGER.error("Easy Discord Rich Presence is a client side mod and doesn't add anything to the server side. This mod can be removed from your server mods list. Disabling the mod on the server side."));
        DistExecutor.runWhenOn(Dist.CLIENT, () -> () -> {
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.config);
            FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);

            MinecraftForge.EVENT_BUS.register(new ChatEvent());
            MinecraftForge.EVENT_BUS.register(new ChatSetup());

            // Reads the TOML file from the config directory into the spec registered above, so
            // config values such as the application ID are loaded before clientSetup reads them.
            Config.loadConfig(Config.config,
                    FMLPaths.CONFIGDIR.get().resolve(MOD_ID +  "-client.toml").toString());

        });
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Registered regardless of isEnabled or of whether initialization succeeds, so the
        // shutdown call runs on every JVM exit after client setup.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            LOGGER.info("Shutting down DiscordHook.");
            RichPresence.shutdown();
        }));

        if (isEnabled) {
            LOGGER.info("Initializing up Discord Rich Presence.");
            RichPresence.initDiscord();
        }
        // RichPresence.initialized is checked after initDiscord, so the presence is only set when
        // that call reported success.
        if (isEnabled && RichPresence.initialized) {
            LOGGER.info("Initialized Discord Rich Presence with application ID: " + Config.applicationID.get());
            LOGGER.info("Setting up Discord Rich Presence.");
            RichPresence.setPresence();
        }
    }

    public static void debug(String debugMessage){
        if (devDebug) {
            LOGGER.info(debugMessage);
        }
    }

    /**
     * Accepts any value that parses as a long, e.g. "123456789012345678" returns true, while "12a"
     * logs three errors and returns false; callers use false to skip initialization.
     */
    public static boolean checkIfInt(String id) {
        try {
            Long.parseLong(id);
            return true;
        } catch (NumberFormatException exception) {
            LOGGER.error("Invalid application ID! (" + id + ")");
            LOGGER.error("Edit the application ID in the config! (" + MOD_ID + "-client.toml)");
            LOGGER.error("Temporally disabling Discord Rich Presence!");
            return false;
        }
    }
}
