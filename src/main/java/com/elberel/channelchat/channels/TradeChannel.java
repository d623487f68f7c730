/*
 * The recipients are the players whose selected channel is "trade", found by walking the server's
 * player collection and asking the shared channel manager for each one.
 */
package com.elberel.channelchat.channels;

import com.elberel.channelchat.ChannelChat;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 交易频道
 * 只有正在交易频道的玩家才能看见
 */
public class TradeChannel extends ChatChannel {
    public TradeChannel(String id, String displayName) {
        super(id, displayName);
    }

    @Override
    public Set<ServerPlayer> getRecipients(ServerPlayer sender, MinecraftServer server) {
        Set<ServerPlayer> recipients = new HashSet<>();

        // 找出所有在交易频道的玩家
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            String playerChannel = ChannelChat.channelManager.getPlayerChannel(player.m_20148_());
            // A sender who reaches trade only by prefix is not included here, but still sees their
            // own line through the base send.
            if ("trade".equals(playerChannel)) {
                recipients.add(player);
            }
        }

        return recipients;
    }
}
