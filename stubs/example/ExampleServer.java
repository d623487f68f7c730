// Example that does the host's part (Forge on a Minecraft server) for the mod: it boots ChannelChat,
// then reads standard input, "NAME: TEXT" as a player's chat or /command and "NAME? PARTIAL" as a
// request for completions, and prints every message a player receives as "[NAME] text".
package example;

import com.elberel.channelchat.ChannelChat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExampleServer {
    private static final Pattern LINE = Pattern.compile("([^:?\\s]+)([:?]) ?(.*)");

    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    /** Constructs the mod as Forge does, then posts common setup and command registration. */
    public ExampleServer() {
        new ChannelChat();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** The player of that name, who joins the server the first time he is named. */
    public ServerPlayer player(String name) {
        return players.computeIfAbsent(name, key -> {
            ServerPlayer player = new ServerPlayer(server, key);
            server.m_6846_().m_11314_().add(player);
            return player;
        });
    }

    /** A typed line: a /command, or chat that the game broadcasts unless a listener cancels it. */
    public void type(ServerPlayer player, String text) {
        if (text.startsWith("/")) {
            try {
                dispatcher.execute(text.substring(1), new CommandSourceStack(player, 0));
            } catch (CommandSyntaxException e) {
                player.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
            }
        } else if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)))) {
            Component broadcast = Component.m_237113_("<" + player.m_7755_().getString() + "> " + text);
            server.m_6846_().m_11314_().forEach(each -> each.m_213846_(broadcast));
        }
    }

    public List<String> complete(ServerPlayer player, String partial) {
        return dispatcher.getCompletionSuggestions(partial.substring(1), new CommandSourceStack(player, 0));
    }

    public static void main(String[] args) throws IOException {
        ExampleServer host = new ExampleServer();
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            Matcher matcher = LINE.matcher(line.trim());
            if (!matcher.matches()) {
                continue;
            }
            ServerPlayer player = host.player(matcher.group(1));
            if (matcher.group(2).equals("?")) {
                out.println(matcher.group(1) + "? " + host.complete(player, matcher.group(3)));
                continue;
            }
            host.type(player, matcher.group(3));
            for (ServerPlayer each : host.players.values()) {
                for (Component message : each.received) {
                    ChatFormatting color = message.getColor();
                    out.println("[" + each.m_7755_().getString() + "] "
                            + (color == null ? message.getString() : "\u001b[" + color.ansi + "m" + message.getString() + "\u001b[0m"));
                }
                each.received.clear();
            }
        }
    }
}
