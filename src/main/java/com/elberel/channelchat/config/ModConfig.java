/*
 * Declares the mod's settings in one Forge config spec and exposes them through static fields. The
 * static initializer builds the spec by running the CommonConfig constructor, which defines every
 * key under a single general section. SPEC is the spec handed to Forge, and COMMON holds the typed
 * handles that other code reads with get(), as the chat handler does with enableMod.
 */
package com.elberel.channelchat.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 模组配置类
 */
public class ModConfig {
    public static final ForgeConfigSpec SPEC;
    public static final CommonConfig COMMON;
    
    static {
        // configure gives a fresh builder to the CommonConfig constructor and returns that
        // instance paired with the spec built from the keys it defined, so both fields come from
        // one build.
        final Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }
    
    public static class CommonConfig {
        public final ForgeConfigSpec.BooleanValue enableMod;
        public final ForgeConfigSpec.BooleanValue debugMode;
        public final ForgeConfigSpec.ConfigValue<String> worldChannelPrefix;
        public final ForgeConfigSpec.ConfigValue<String> tradeChannelPrefix;
        public final ForgeConfigSpec.ConfigValue<String> partyChannelPrefix;
        public final ForgeConfigSpec.ConfigValue<String> defaultChannel;
        public final ForgeConfigSpec.BooleanValue showChannelPrefix;
        public final ForgeConfigSpec.ConfigValue<String> channelFormat;
        
        public CommonConfig(ForgeConfigSpec.Builder builder) {
            // Every key defined below sits under the general section until the matching pop at the
            // end of the constructor; without that pop, any later section would nest inside
            // general.
            builder.comment("ChannelChat 1.2.0 多频道聊天模组配置").push("general");
            
            enableMod = builder.comment("启用或禁用模组")
                    .define("enableMod", true);
            
            debugMode = builder.comment("启用调试模式")
                    .define("debugMode", false);
            
            worldChannelPrefix = builder.comment("世界频道前缀 (聊天框内输入此前缀可切换到世界频道)")
                    .define("worldChannelPrefix", "#");
            
            tradeChannelPrefix = builder.comment("交易频道前缀")
                    .define("tradeChannelPrefix", "@");
            
            partyChannelPrefix = builder.comment("组队频道前缀")
                    .define("partyChannelPrefix", "!");
            
            defaultChannel = builder.comment("默认聊天频道 (world=世界频道, local=本地频道)")
                    .define("defaultChannel", "local");
            
            showChannelPrefix = builder.comment("是否在聊天消息前显示频道前缀")
                    .define("showChannelPrefix", true);
            
            channelFormat = builder.comment("频道显示格式 (可用变量: {channel}, {player}, {message})")
                    .define("channelFormat", "[{channel}] <{player}> {message}");
            
            builder.pop();
        }
    }
}
