/*
 * The recipient set holds only the sender, so a local message reaches nobody else, and the base
 * class skips its extra self-send.
 */
package com.elberel.channelchat.channels;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 本地频道
 * 只有发送者一个人可以看见
 */
public class LocalChannel extends ChatChannel {
    public LocalChannel(String id, String displayName) {
        super(id, displayName);
    }

    @Override
    public Set<ServerPlayer> getRecipients(ServerPlayer sender, MinecraftServer server) {
        Set<ServerPlayer> recipients = new HashSet<>();
        recipients.add(sender);
        return recipients;
    }
}
