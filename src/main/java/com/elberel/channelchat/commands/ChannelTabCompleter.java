/*
 * A Brigadier suggestion provider that offers every channel id from ChannelChat.channelManager. It
 * follows the same logic as CHANNEL_SUGGESTIONS in ChannelCommand.
 */
package com.elberel.channelchat.commands;

import com.elberel.channelchat.ChannelChat;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

/**
 * 频道命令Tab补全器
 */
public class ChannelTabCompleter implements SuggestionProvider<CommandSourceStack> {

    @Override
    public CompletableFuture<Suggestions> getSuggestions(
        CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {

        // When channelManager is null, builder.buildFuture() completes with no suggestions instead
        // of failing.
        if (ChannelChat.channelManager != null) {
            // 返回所有频道ID
            return SharedSuggestionProvider.m_82970_(
                ChannelChat.channelManager.getChannels().keySet(), builder);
        }

        return builder.buildFuture();
    }
}
