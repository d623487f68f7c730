/*
 * Holds the server-side chat routing state: channels by id, each player's chosen channel and each
 * player's party number. sendMessage picks a channel from the player's choice or from a configured
 * prefix, falls back to the configured default when that id is unregistered, and hands the trimmed
 * text to the channel. A party channel is created on demand as "party_<n>" the first time
 * setPlayerParty assigns that party. Nothing in this class removes a channel once it is
 * registered.
 */
package com.elberel.channelchat.channels;

import com.elberel.channelchat.ChannelChat;
import com.elberel.channelchat.config.ModConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 频道管理器
 * 管理玩家在各个频道的状态
 */
public class ChannelManager {
    private final Map<String, ChatChannel> channels = new HashMap<>();
    /**
     * A missing entry means the player never chose a channel, so getPlayerChannel returns the
     * configured default instead.
     */
    private final Map<UUID, String> playerChannels = new HashMap<>();
    private final Map<UUID, Integer> playerPartyIds = new HashMap<>();

    public ChannelManager() {
        // 注册基础频道
        channels.put("world", new WorldChannel("world", "世界"));
        channels.put("local", new LocalChannel("local", "本地"));
        channels.put("trade", new TradeChannel("trade", "交易"));

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.info("初始化频道管理器，已创建 {} 个基础频道", channels.size());
        }
    }

    public void setPlayerChannel(UUID playerId, String channelId) {
        // An unknown id is ignored, so the player's previous choice, or the default, stays in
        // effect.
        if (channels.containsKey(channelId)) {
            playerChannels.put(playerId, channelId);
        }
    }

    public String getPlayerChannel(UUID playerId) {
        return playerChannels.getOrDefault(playerId, ModConfig.COMMON.defaultChannel.get());
    }

    public void sendMessage(UUID senderId, String message, MinecraftServer server) {
        if (!ModConfig.COMMON.enableMod.get()) {
            return;
        }

        ServerPlayer sender = server.m_6846_().m_11259_(senderId);
        if (sender == null) {
            return;
        }

        String channelId = getPlayerChannel(senderId);
        String processedMessage = message.trim();

        // 检查是否以频道前缀开头
        String worldPrefix = ModConfig.COMMON.worldChannelPrefix.get();
        String tradePrefix = ModConfig.COMMON.tradeChannelPrefix.get();
        String partyPrefix = ModConfig.COMMON.partyChannelPrefix.get();

        // Prefixes are tested in the order world, trade, party, and only the first match applies;
        // an empty prefix disables its check. Example: if the world prefix were "!", then "! hi"
        // goes to world as "hi", even when the player had selected trade.
        if (!worldPrefix.isEmpty() && processedMessage.startsWith(worldPrefix)) {
            channelId = "world";
            processedMessage = processedMessage.substring(worldPrefix.length()).trim();
        } else if (!tradePrefix.isEmpty() && processedMessage.startsWith(tradePrefix)) {
            channelId = "trade";
            processedMessage = processedMessage.substring(tradePrefix.length()).trim();
        } else if (!partyPrefix.isEmpty() && processedMessage.startsWith(partyPrefix)) {
            // Routes to the sender's own party channel; a sender in no party keeps id "party", which
            // is never registered, so the lookup below falls back to the default channel.
            Integer partyId = playerPartyIds.get(senderId);
            channelId = partyId != null ? "party_" + partyId : "party";
            processedMessage = processedMessage.substring(partyPrefix.length()).trim();
        }

        ChatChannel channel = channels.get(channelId);
        if (channel == null) {
            channel = channels.get(ModConfig.COMMON.defaultChannel.get());
        }

        // This check runs after prefix stripping, so a message that is only a prefix, such as "!",
        // sends nothing.
        if (processedMessage.isEmpty()) {
            return;
        }

        channel.sendMessage(sender, processedMessage, server);

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("玩家 {} 在频道 {} 发送消息: {}",
                sender.m_7755_().getString(), channelId, processedMessage);
        }
    }

    public Map<String, ChatChannel> getChannels() {
        // Returns a copy, so callers cannot add or remove channels through it, although the
        // channel objects themselves are shared.
        return new HashMap<>(channels);
    }

    public ChatChannel getChannel(String channelId) {
        return channels.get(channelId);
    }

    // ========== 组队频道管理 ==========

    public void createPartyChannel(int partyId) {
        String channelId = "party_" + partyId;
        // Calling this again for the same party keeps the first PartyChannel instance.
        if (!channels.containsKey(channelId)) {
            channels.put(channelId, new PartyChannel(channelId, "队伍" + partyId, partyId));
            if (ModConfig.COMMON.debugMode.get()) {
                ChannelChat.LOGGER.debug("创建组队频道: {}", channelId);
            }
        }
    }

    public PartyChannel getPartyChannel(int partyId) {
        String channelId = "party_" + partyId;
        ChatChannel channel = channels.get(channelId);
        // Returns null when no channel exists yet for that number, or when a non-party channel
        // sits under that id.
        if (channel instanceof PartyChannel) {
            return (PartyChannel) channel;
        }
        return null;
    }

    public void setPlayerParty(UUID playerId, Integer partyId) {
        // Null only drops the player's party mapping and leaves the party channel registered. A
        // number also ensures the channel exists, so the party prefix route can find "party_<n>".
        if (partyId == null) {
            playerPartyIds.remove(playerId);
        } else {
            playerPartyIds.put(playerId, partyId);
            createPartyChannel(partyId);
        }
    }

    public Integer getPlayerPartyId(UUID playerId) {
        return playerPartyIds.get(playerId);
    }
}
