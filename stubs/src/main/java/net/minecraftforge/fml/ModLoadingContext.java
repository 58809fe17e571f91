// Stand-in for Forge (the host): the loading context of the mod being constructed.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {

    private static final ModLoadingContext context = new ModLoadingContext();

    public static ModLoadingContext get() {
        return context;
    }

    /** Accepted and not tracked: this stand-in has no config loading of its own. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    }
}
