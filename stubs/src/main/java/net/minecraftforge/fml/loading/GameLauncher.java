// Stand-in for the game's start (Minecraft with Forge): started as "client" or "server" with the
// @Mod class to load and the game folder. On the client it sets the mod up, joins a world and
// takes each line of standard input as the player's chat; the game exits at the end of input.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class GameLauncher {

    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        FMLPaths.gameDir = Path.of(args[2]);
        Config.setInsertionOrderPreserved(true);
        Class.forName(args[1]).getConstructor().newInstance();
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());

        LocalPlayer player = new LocalPlayer();
        Minecraft.m_91087_().f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedInEvent());

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // Like the game's chat screen, empty lines are never posted or sent.
            if (!line.isEmpty() && !MinecraftForge.EVENT_BUS.post(new ClientChatEvent(line))) {
                player.m_108739_(line);
            }
        }
    }
}
