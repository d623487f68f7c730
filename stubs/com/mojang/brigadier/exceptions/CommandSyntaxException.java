// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (host code).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
