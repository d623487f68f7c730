/*
 * Replaces vanilla chat delivery on the server: each chat event is cancelled and its text is
 * handed to the channel manager instead, unless enableMod is off.
 */
package com.elberel.channelchat.events;

import com.elberel.channelchat.ChannelChat;
import com.elberel.channelchat.config.ModConfig;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 聊天事件处理类
 * 处理服务端聊天事件，交由频道管理器转发消息
 */
@Mod.EventBusSubscriber(modid = ChannelChat.MODID)
public class ChatHandler {
    
    /**
     * 监听服务端聊天事件
     * 拦截原始聊天消息，交由频道管理器发送
     */
    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        // 检查模组是否启用
        if (!ModConfig.COMMON.enableMod.get()) {
            // With the mod disabled the event stays uncancelled, so the normal broadcast goes
            // ahead.
            return;
        }
        
        // 取消原始聊天事件，防止消息广播给所有玩家
        event.setCanceled(true);
        
        // 使用频道管理器发送消息，不使用Minecraft原生聊天
        if (ChannelChat.channelManager != null) {
            // If channelManager is null the event is already cancelled, so the message is dropped.
            ChannelChat.channelManager.sendMessage(
                    event.getPlayer().m_20148_(),
                    event.getMessage().getString(),
                    event.getPlayer().m_20194_()
            );
        }
    }
}
