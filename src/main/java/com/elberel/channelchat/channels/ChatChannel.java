/*
 * Base for every channel: a subclass only decides who receives a message, through getRecipients.
 * sendMessage formats the text once and delivers that same component to each recipient, and the
 * sender always gets a copy. Formatting fills the config template with the display name, player
 * name and text, then colours the whole line by the id's prefix.
 */
package com.elberel.channelchat.channels;

import com.elberel.channelchat.config.ModConfig;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 聊天频道基类
 */
public abstract class ChatChannel {
    protected final String id;
    protected final String displayName;

    public ChatChannel(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 获取该频道的接收者列表
     */
    public abstract Set<ServerPlayer> getRecipients(ServerPlayer sender, MinecraftServer server);

    /**
     * 发送消息到该频道
     */
    public void sendMessage(ServerPlayer sender, String message, MinecraftServer server) {
        // 构建消息
        Component component = formatMessage(sender, message);

        // 获取接收者列表
        Set<ServerPlayer> recipients = getRecipients(sender, server);

        // 发送给接收者
        for (ServerPlayer recipient : recipients) {
            recipient.m_213846_(component);
        }

        // 如果发送者不在接收者列表中，也发送给发送者（确保发送者能看到自己的消息）
        if (!recipients.contains(sender)) {
            sender.m_213846_(component);
        }
    }

    /**
     * 格式化消息
     */
    protected Component formatMessage(ServerPlayer sender, String message) {
        String format = ModConfig.COMMON.channelFormat.get();

        // When prefixes are hidden, the configured template is replaced entirely, not just its
        // {channel} placeholder.
        if (!ModConfig.COMMON.showChannelPrefix.get()) {
            // 不显示频道前缀，只显示玩家和消息
            format = "<{player}> {message}";
        }

        // Each replace swaps every occurrence as plain text; a placeholder missing from the
        // template simply leaves that value out of the line.
        String content = format
            .replace("{channel}", getDisplayName())
            .replace("{player}", sender.m_7755_().getString())
            .replace("{message}", message);

        // 应用颜色
        ChatFormatting color = getChannelColor();
        if (color != null) {
            return Component.m_237113_(content).m_130940_(color);
        }

        return Component.m_237113_(content);
    }

    /**
     * 获取频道颜色
     */
    protected ChatFormatting getChannelColor() {
        // 根据频道ID返回不同颜色
        if (id.startsWith("world")) {
            return ChatFormatting.GOLD;
        } else if (id.startsWith("local")) {
            return ChatFormatting.GREEN;
        } else if (id.startsWith("trade")) {
            return ChatFormatting.YELLOW;
        } else if (id.startsWith("party")) {
            return ChatFormatting.AQUA;
        }
        return null;
    }
}
