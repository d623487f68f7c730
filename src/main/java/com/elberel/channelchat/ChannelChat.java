/*
 * Wires the mod into Forge when it is constructed: it registers the common config spec under a
 * fixed file name, adds a setup listener on the mod bus, and adds a command listener and a chat
 * handler on the global bus. The shared channel and party managers are built later, inside the
 * queued setup work. Until that work runs, both static fields are null, and any code that reads
 * them sees null.
 */
package com.elberel.channelchat;

import com.elberel.channelchat.channels.ChannelManager;
import com.elberel.channelchat.channels.party.PartyManager;
import com.elberel.channelchat.commands.ChannelCommand;
import com.elberel.channelchat.events.ChatHandler;
import com.elberel.channelchat.network.ChannelPacket;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ChannelChat - 多频道聊天模组
 * 支持世界、本地、交易、组队四种频道
 */
@Mod(ChannelChat.MODID)
public class ChannelChat {
    public static final String MODID = "channelchat";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    /**
     * These are read statically by the channel classes (for example the trade and party channels).
     * They are assigned only in onCommonSetup's queued task, never in the constructor.
     */
    public static ChannelManager channelManager;
    public static PartyManager partyManager;

    public ChannelChat() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeEventBus = MinecraftForge.EVENT_BUS;

        // 注册配置文件
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                com.elberel.channelchat.config.ModConfig.SPEC, "channelchat-common.toml");

        // 注册事件
        modEventBus.addListener(this::onCommonSetup);
        forgeEventBus.addListener(this::onRegisterCommands);
        forgeEventBus.register(new ChatHandler());

        LOGGER.info("示例团队 - ChannelChat 1.2.0 多频道聊天模组 已加载!");
    }

    private void onCommonSetup(final FMLCommonSetupEvent event) {
        // The managers and the packet registration are queued rather than run inline, so all three
        // happen together in one deferred task.
        event.enqueueWork(() -> {
            channelManager = new ChannelManager();
            partyManager = new PartyManager();
            // 注册网络包
            ChannelPacket.register();
            LOGGER.info("频道管理器已初始化");
            LOGGER.info("组队管理器已初始化");
        });
    }

    private void onRegisterCommands(final RegisterCommandsEvent event) {
        // Each RegisterCommandsEvent registers the channel commands on the dispatcher that event
        // supplies.
        ChannelCommand.register(event.getDispatcher());
    }
}
