// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType (host code):
// string() takes a word or a quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.charAt(0) != '"' && word.charAt(0) != '\'') {
            return word;
        }
        if (word.length() < 2 || word.charAt(word.length() - 1) != word.charAt(0)) {
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        return word.substring(1, word.length() - 1).replaceAll("\\\\(.)", "$1");
    }
}
