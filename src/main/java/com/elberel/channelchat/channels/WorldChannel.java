/*
 * Builds a new set from the server's player collection, so every player in it receives the
 * message, the sender included.
 */
package com.elberel.channelchat.channels;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 世界频道
 * 所有玩家都可以看见
 */
public class WorldChannel extends ChatChannel {
    public WorldChannel(String id, String displayName) {
        super(id, displayName);
    }

    @Override
    public Set<ServerPlayer> getRecipients(ServerPlayer sender, MinecraftServer server) {
        return new HashSet<>(server.m_6846_().m_11314_());
    }
}
