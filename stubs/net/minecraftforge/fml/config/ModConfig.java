// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig (host code): the config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        /**
         * Only COMMON here; Forge also has CLIENT and SERVER.
         */
        COMMON
    }
}
