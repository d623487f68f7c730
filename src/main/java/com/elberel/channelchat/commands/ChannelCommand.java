/*
 * Registers the /channel command tree and a bare /ch alias with Brigadier. Each handler acts only
 * when the object from the source's m_81373_() is a ServerPlayer, and it replies to that player
 * with chat Components. Channel handlers read and write ChannelChat.channelManager, and party
 * handlers call ChannelChat.partyManager. A handler returns 0 when the source is not a player;
 * join and leave also return 0 when the manager reports failure, and every other path returns 1.
 */
package com.elberel.channelchat.commands;

import com.elberel.channelchat.ChannelChat;
import com.elberel.channelchat.channels.ChatChannel;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * 频道命令类
 */
public class ChannelCommand {

    /**
     * Offers the keys of getChannels() as completions for the switch argument. When channelManager
     * is null, it completes with no suggestions.
     */
    private static final SuggestionProvider<CommandSourceStack> CHANNEL_SUGGESTIONS =
        (context, builder) -> {
            if (ChannelChat.channelManager != null) {
                return SharedSuggestionProvider.m_82970_(
                    ChannelChat.channelManager.getChannels().keySet(), builder);
            }
            return builder.buildFuture();
        };

    /**
     * 注册命令
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // In Brigadier, StringArgumentType.string() accepts one unquoted word or a quoted string.
        // The partyId bounds of 1 to 999 reject other values before joinParty runs.
        // generatePartyId only goes past 999 once ids 1 to 999 are all taken, and such ids cannot
        // be joined here. The ch alias has no subcommands.
        dispatcher.register(
            Commands.m_82127_("channel")
                .requires(source -> source.m_6761_(0))
                .executes(ChannelCommand::showCurrentChannel)
                .then(Commands.m_82127_("list")
                    .executes(ChannelCommand::listChannels))
                .then(Commands.m_82127_("switch")
                    .then(Commands.m_82129_("channel", StringArgumentType.string())
                        .suggests(CHANNEL_SUGGESTIONS)
                        .executes(ChannelCommand::switchChannel)))
                .then(Commands.m_82127_("party")
                    .then(Commands.m_82127_("create")
                        .executes(ChannelCommand::createParty))
                    .then(Commands.m_82127_("join")
                        .then(Commands.m_82129_("partyId", IntegerArgumentType.integer(1, 999))
                            .executes(ChannelCommand::joinParty)))
                    .then(Commands.m_82127_("leave")
                        .executes(ChannelCommand::leaveParty))
                    .then(Commands.m_82127_("info")
                        .executes(ChannelCommand::showPartyInfo))
                    .then(Commands.m_82127_("list")
                        .executes(ChannelCommand::listParties)))
        );

        // 注册简短别名
        dispatcher.register(
            Commands.m_82127_("ch")
                .requires(source -> source.m_6761_(0))
                .executes(ChannelCommand::showCurrentChannel)
        );
    }

    /**
     * 显示当前频道
     */
    private static int showCurrentChannel(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            // The stored channel id is resolved to a ChatChannel. If getChannel returns null, the
            // channel line is skipped but the party line below is still sent.
            String currentChannel = ChannelChat.channelManager.getPlayerChannel(player.m_20148_());
            ChatChannel channel = ChannelChat.channelManager.getChannel(currentChannel);

            if (channel != null) {
                player.m_213846_(Component.m_237113_("当前频道: ")
                    .m_7220_(Component.m_237113_(channel.getDisplayName())
                        .m_130940_(ChatFormatting.GOLD)));
            }

            // 显示组队信息
            Integer partyId = ChannelChat.partyManager.getPlayerPartyId(player.m_20148_());
            // The party line appears only for players mapped to a party, and its size counts every
            // stored member.
            if (partyId != null) {
                int memberCount = ChannelChat.partyManager.getPartySize(partyId);
                player.m_213846_(Component.m_237113_("所在队伍: " + partyId + " (成员: " + memberCount + "人)")
                    .m_130940_(ChatFormatting.AQUA));
            }

            return 1;
        }
        return 0;
    }

    /**
     * 列出所有频道
     */
    private static int listChannels(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            // Channels are listed in the order the map's values() iterates.
            Map<String, ChatChannel> channels = ChannelChat.channelManager.getChannels();

            Component message = Component.m_237113_("可用频道:")
                .m_130940_(ChatFormatting.YELLOW);
            player.m_213846_(message);

            // Each line shows the display name and then the id in parentheses. The id is the value
            // that switch expects.
            for (ChatChannel channel : channels.values()) {
                player.m_213846_(Component.m_237113_("  - ")
                    .m_7220_(Component.m_237113_(channel.getDisplayName())
                        .m_130940_(ChatFormatting.GREEN))
                    .m_7220_(Component.m_237113_(" (" + channel.getId() + ")")));
            }

            return 1;
        }
        return 0;
    }

    /**
     * 切换频道
     */
    private static int switchChannel(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            String channelId = StringArgumentType.getString(context, "channel");
            ChatChannel channel = ChannelChat.channelManager.getChannel(channelId);

            // The player's channel changes only when the id resolves. An unknown id only produces
            // an error message.
            if (channel != null) {
                ChannelChat.channelManager.setPlayerChannel(player.m_20148_(), channelId);
                player.m_213846_(Component.m_237113_("已切换到频道: ")
                    .m_7220_(Component.m_237113_(channel.getDisplayName())
                        .m_130940_(ChatFormatting.GREEN)));
            } else {
                player.m_213846_(Component.m_237113_("未知频道: " + channelId)
                    .m_130940_(ChatFormatting.RED));
            }

            // Returns 1 even for an unknown channel, because the command was handled for a player.
            return 1;
        }
        return 0;
    }

    /**
     * 创建队伍
     */
    private static int createParty(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            // createParty has no failure path. A player already in a party is taken out first, and
            // a new id is always returned.
            int partyId = ChannelChat.partyManager.createParty(player.m_20148_());
            player.m_213846_(Component.m_237113_("创建队伍成功! 队伍ID: ")
                .m_7220_(Component.m_237113_(String.valueOf(partyId))
                    .m_130940_(ChatFormatting.GREEN)));

            return 1;
        }
        return 0;
    }

    /**
     * 加入队伍
     */
    private static int joinParty(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            int partyId = IntegerArgumentType.getInteger(context, "partyId");
            // false means the id is unknown or the party already has 20 members, which matches the
            // failure text below.
            boolean success = ChannelChat.partyManager.joinParty(player.m_20148_(), partyId);

            if (success) {
                player.m_213846_(Component.m_237113_("加入队伍 ")
                    .m_7220_(Component.m_237113_(String.valueOf(partyId))
                        .m_130940_(ChatFormatting.GREEN))
                    .m_7220_(Component.m_237113_(" 成功!")));
            } else {
                player.m_213846_(Component.m_237113_("加入队伍失败，队伍可能不存在或已满")
                    .m_130940_(ChatFormatting.RED));
            }

            return success ? 1 : 0;
        }
        return 0;
    }

    /**
     * 离开队伍
     */
    private static int leaveParty(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            // false only when the player was not mapped to any party.
            boolean success = ChannelChat.partyManager.leaveParty(player.m_20148_());

            if (success) {
                player.m_213846_(Component.m_237113_("已离开当前队伍")
                    .m_130940_(ChatFormatting.GREEN));
            } else {
                player.m_213846_(Component.m_237113_("你不在任何队伍中")
                    .m_130940_(ChatFormatting.RED));
            }

            return success ? 1 : 0;
        }
        return 0;
    }

    /**
     * 显示队伍信息
     */
    private static int showPartyInfo(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            Integer partyId = ChannelChat.partyManager.getPlayerPartyId(player.m_20148_());

            if (partyId != null) {
                // This count covers every UUID in the party, so it can differ from the names
                // listed below.
                int memberCount = ChannelChat.partyManager.getPartySize(partyId);

                player.m_213846_(Component.m_237113_("队伍ID: ")
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(String.valueOf(partyId))
                        .m_130940_(ChatFormatting.GREEN)));

                player.m_213846_(Component.m_237113_("成员数量: ")
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(String.valueOf(memberCount))
                        .m_130940_(ChatFormatting.GREEN)));

                player.m_213846_(Component.m_237113_("成员列表:")
                    .m_130940_(ChatFormatting.YELLOW));

                // Each player from this chain is tested with isPlayerInParty, and only matches are
                // printed. Members not in that collection get no line.
                for (ServerPlayer member : player.m_20194_().m_6846_().m_11314_()) {
                    if (ChannelChat.partyManager.isPlayerInParty(member.m_20148_(), partyId)) {
                        // member == player compares identity, so the requesting player's own line
                        // is gold and the others are white.
                        player.m_213846_(Component.m_237113_("  - " + member.m_7755_().getString())
                            .m_130940_(member == player ? ChatFormatting.GOLD : ChatFormatting.WHITE));
                    }
                }
            } else {
                player.m_213846_(Component.m_237113_("你不在任何队伍中")
                    .m_130940_(ChatFormatting.RED));
            }

            return 1;
        }
        return 0;
    }

    /**
     * 列出所有队伍
     */
    private static int listParties(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            // The map is a new copy, but its member sets are the manager's own.
            Map<Integer, Set<UUID>> parties = ChannelChat.partyManager.getAllParties();

            // With no parties, a grey notice is sent and the command still returns 1.
            if (parties.isEmpty()) {
                player.m_213846_(Component.m_237113_("当前没有队伍")
                    .m_130940_(ChatFormatting.GRAY));
                return 1;
            }

            player.m_213846_(Component.m_237113_("当前队伍列表:")
                .m_130940_(ChatFormatting.YELLOW));

            for (Map.Entry<Integer, Set<UUID>> entry : parties.entrySet()) {
                int partyId = entry.getKey();
                // The size is read from the manager's own member set at the moment of listing.
                int memberCount = entry.getValue().size();

                player.m_213846_(Component.m_237113_("  - 队伍 ")
                    .m_7220_(Component.m_237113_(String.valueOf(partyId))
                        .m_130940_(ChatFormatting.GREEN))
                    .m_7220_(Component.m_237113_(" (成员: " + memberCount + "人)")));
            }

            return 1;
        }
        return 0;
    }
}
