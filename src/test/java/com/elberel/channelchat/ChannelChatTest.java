package com.elberel.channelchat;

import com.elberel.channelchat.channels.party.PartyAPI;
import com.elberel.channelchat.config.ModConfig;

import example.ExampleServer;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 模组由示例宿主启动一次（总线与管理器都是静态的），玩家通过它聊天和输入命令
 */
class ChannelChatTest {
    private static final ExampleServer HOST = new ExampleServer();
    private static int players;

    private static ServerPlayer join() {
        return HOST.player("P" + ++players);
    }

    private static String name(ServerPlayer player) {
        return player.m_7755_().getString();
    }

    /** 取出并清空玩家收到的消息 */
    private static List<String> read(ServerPlayer player) {
        List<String> texts = player.received.stream().map(Component::getString).collect(Collectors.toList());
        player.received.clear();
        return texts;
    }

    private static Integer party(ServerPlayer player) {
        return ChannelChat.partyManager.getPlayerPartyId(player.m_20148_());
    }

    @Test
    void loadsManagersCommandsAndConfig() {
        assertNotNull(ChannelChat.channelManager);
        assertNotNull(ChannelChat.partyManager);
        assertSame(ModConfig.SPEC, ModLoadingContext.get().configs.get("channelchat-common.toml"));
        assertEquals(List.of("ch", "channel"), HOST.complete(join(), "/c"));
    }

    @Test
    void chatInDefaultChannelReachesSenderAloneInGreen() {
        ServerPlayer sender = join();
        ServerPlayer other = join();
        HOST.type(sender, "hello");
        Component line = sender.received.get(0);
        assertEquals("[本地] <" + name(sender) + "> hello", line.getString());
        assertEquals(ChatFormatting.GREEN, line.getColor());
        assertEquals(List.of(), read(other));
    }

    @Test
    void channelAndChShowCurrentChannel() {
        ServerPlayer player = join();
        HOST.type(player, "/channel");
        HOST.type(player, "/ch");
        assertEquals(List.of("当前频道: 本地", "当前频道: 本地"), read(player));
    }

    @Test
    void listShowsEveryChannel() {
        ServerPlayer player = join();
        HOST.type(player, "/channel list");
        List<String> lines = read(player);
        assertEquals("可用频道:", lines.get(0));
        for (String id : List.of("world", "local", "trade")) {
            assertTrue(lines.stream().anyMatch(line -> line.endsWith("(" + id + ")")), id);
        }
    }

    @Test
    void switchChangesChannelAndCompletesIds() {
        ServerPlayer player = join();
        assertEquals(List.of("trade"), HOST.complete(player, "/channel switch t"));
        HOST.type(player, "/channel switch trade");
        assertEquals(List.of("已切换到频道: 交易"), read(player));
        HOST.type(player, "hi");
        assertEquals(List.of("[交易] <" + name(player) + "> hi"), read(player));
    }

    @Test
    void switchToUnknownChannelIsRefusedInRed() {
        ServerPlayer player = join();
        HOST.type(player, "/channel switch nowhere");
        assertEquals("未知频道: nowhere", player.received.get(0).getString());
        assertEquals(ChatFormatting.RED, player.received.get(0).getColor());
        assertEquals("local", ChannelChat.channelManager.getPlayerChannel(player.m_20148_()));
    }

    @Test
    void partyCreateJoinInfoListLeave() {
        ServerPlayer leader = join();
        ServerPlayer member = join();
        HOST.type(leader, "/channel party create");
        int id = party(leader);
        assertEquals(List.of("创建队伍成功! 队伍ID: " + id), read(leader));
        HOST.type(member, "/channel party join " + id);
        assertEquals(List.of("加入队伍 " + id + " 成功!"), read(member));
        HOST.type(member, "/channel party info");
        assertEquals(List.of("队伍ID: " + id, "成员数量: 2", "成员列表:", "  - " + name(leader), "  - " + name(member)),
                read(member));
        HOST.type(member, "/channel party list");
        assertTrue(read(member).contains("  - 队伍 " + id + " (成员: 2人)"));
        HOST.type(member, "/channel party leave");
        assertEquals(List.of("已离开当前队伍"), read(member));
        assertNull(party(member));
        assertEquals(1, ChannelChat.partyManager.getPartySize(id));
    }

    @Test
    void partyApiServesTheInterface() {
        PartyAPI api = ChannelChat.partyManager.getAPI();
        ServerPlayer leader = join();
        ServerPlayer member = join();
        int id = api.createParty(leader.m_20148_());
        assertTrue(api.joinParty(member.m_20148_(), id));
        assertEquals(Set.of(leader.m_20148_(), member.m_20148_()), api.getPartyMembers(id));
        assertTrue(api.disbandParty(id));
        assertFalse(api.getAllPartyIds().contains(id));
        assertNull(api.getPlayerPartyId(member.m_20148_()));
    }

    @Test
    void hiddenChannelPrefixDropsTheFormat() {
        ModConfig.COMMON.showChannelPrefix.set(false);
        try {
            ServerPlayer player = join();
            HOST.type(player, "hello");
            assertEquals(List.of("<" + name(player) + "> hello"), read(player));
        } finally {
            ModConfig.COMMON.showChannelPrefix.set(true);
        }
    }

    @Test
    void disabledModLeavesChatToTheGame() {
        ModConfig.COMMON.enableMod.set(false);
        try {
            ServerPlayer sender = join();
            ServerPlayer other = join();
            HOST.type(sender, "hello");
            assertEquals(List.of("<" + name(sender) + "> hello"), read(other));
        } finally {
            ModConfig.COMMON.enableMod.set(true);
        }
    }

    @Test
    void worldPrefixReachesEveryPlayerInGold() {
        ServerPlayer sender = join();
        ServerPlayer other = join();
        HOST.type(sender, "# hi all");
        assertEquals(ChatFormatting.GOLD, other.received.get(0).getColor());
        assertEquals(List.of("[世界] <" + name(sender) + "> hi all"), read(other));
    }

    @Test
    void tradePrefixReachesTradersAndEchoesToSender() {
        ServerPlayer trader = join();
        ServerPlayer sender = join();
        ServerPlayer outsider = join();
        HOST.type(trader, "/channel switch trade");
        read(trader);
        HOST.type(sender, "@buying stone");
        String line = "[交易] <" + name(sender) + "> buying stone";
        assertEquals(List.of(line), read(trader));
        assertEquals(List.of(line), read(sender));
        assertEquals(List.of(), read(outsider));
    }

    @Test
    void partyPrefixReachesOwnPartyOnly() {
        ServerPlayer leader = join();
        ServerPlayer member = join();
        ServerPlayer outsider = join();
        int id = ChannelChat.partyManager.createParty(leader.m_20148_());
        ChannelChat.partyManager.joinParty(member.m_20148_(), id);
        HOST.type(member, "!party time");
        String line = "[队伍" + id + "] <" + name(member) + "> party time";
        assertEquals(List.of(line), read(leader));
        assertEquals(List.of(line), read(member));
        assertEquals(List.of(), read(outsider));
        HOST.type(outsider, "!alone");
        assertEquals(List.of("[本地] <" + name(outsider) + "> alone"), read(outsider));
    }

    @Test
    void lineOfOnlyAPrefixIsDropped() {
        ServerPlayer sender = join();
        HOST.type(sender, "#");
        assertEquals(List.of(), read(sender));
    }

    @Test
    void joinRefusesMissingAndFullParties() {
        ServerPlayer leader = join();
        ServerPlayer late = join();
        HOST.type(late, "/channel party join 999");
        assertEquals(List.of("加入队伍失败，队伍可能不存在或已满"), read(late));
        int id = ChannelChat.partyManager.createParty(leader.m_20148_());
        for (int i = 1; i < 20; i++) {
            assertTrue(ChannelChat.partyManager.joinParty(join().m_20148_(), id));
        }
        HOST.type(late, "/channel party join " + id);
        assertEquals(List.of("加入队伍失败，队伍可能不存在或已满"), read(late));
        assertNull(party(late));
    }

    @Test
    void leaveOutsideAPartyIsRefused() {
        ServerPlayer player = join();
        HOST.type(player, "/channel party leave");
        assertEquals(ChatFormatting.RED, player.received.get(0).getColor());
        assertEquals(List.of("你不在任何队伍中"), read(player));
    }

    @Test
    void createWhileInAPartyLeavesItFirst() {
        ServerPlayer leader = join();
        ServerPlayer member = join();
        int first = ChannelChat.partyManager.createParty(leader.m_20148_());
        ChannelChat.partyManager.joinParty(member.m_20148_(), first);
        HOST.type(member, "/channel party create");
        assertNotEquals(first, party(member));
        assertEquals(Set.of(leader.m_20148_()), ChannelChat.partyManager.getPartyMembers(first));
    }

    @Test
    void partyListWhenEmpty() {
        ChannelChat.partyManager.getAllPartyIds().forEach(ChannelChat.partyManager::disbandParty);
        ServerPlayer player = join();
        HOST.type(player, "/channel party list");
        assertEquals(List.of("当前没有队伍"), read(player));
    }
}
