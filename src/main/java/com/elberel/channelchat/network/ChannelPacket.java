/*
 * Creates the mod's network channel at class load and only logs in register(); no message types
 * are added to the channel.
 */
package com.elberel.channelchat.network;

import com.elberel.channelchat.ChannelChat;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络包注册类
 * 用于注册客户端和服务端之间的网络通信
 */
public class ChannelPacket {
    
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * Both the client and server checks accept only an exactly equal version string, so peers
     * reporting a different PROTOCOL_VERSION are refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ChannelChat.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    
    /**
     * 注册网络包
     */
    public static void register() {
        // 暂无需要注册的网络包
        ChannelChat.LOGGER.info("网络包已注册");
    }
}
