// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (host code): a named channel and
// its protocol version; this host has no clients, so nothing is sent on it.
package net.minecraftforge.network.simple;

import net.minecraft.resources.ResourceLocation;

public class SimpleChannel {
    public final ResourceLocation name;
    public final String protocolVersion;

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }
}
