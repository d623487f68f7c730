/*
 * Delivers to the online members of one party. On every send it asks the shared party manager for
 * the member ids and resolves each id through the server to a ServerPlayer.
 */
package com.elberel.channelchat.channels;

import com.elberel.channelchat.ChannelChat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 组队频道
 * 只有同一队伍的玩家可以看到
 */
public class PartyChannel extends ChatChannel {
    private final int partyId;

    public PartyChannel(String id, String displayName, int partyId) {
        super(id, displayName);
        this.partyId = partyId;
    }

    public int getPartyId() {
        return partyId;
    }

    @Override
    public Set<ServerPlayer> getRecipients(ServerPlayer sender, MinecraftServer server) {
        Set<ServerPlayer> recipients = new HashSet<>();

        // 获取队伍成员
        Set<UUID> memberIds = ChannelChat.partyManager.getPartyMembers(partyId);
        // An unknown party gives an empty set, yet the base sendMessage still shows the line to
        // the sender.
        if (memberIds == null) {
            return recipients;
        }

        // 添加在线的队伍成员
        for (UUID memberId : memberIds) {
            ServerPlayer member = server.m_6846_().m_11259_(memberId);
            // Members who do not resolve to a player are skipped, not held for later.
            if (member != null) {
                recipients.add(member);
            }
        }

        return recipients;
    }
}
