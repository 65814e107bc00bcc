/*
 * Callback that receives each newly parsed clipboard command.
 */
package com.beltetec.command;

public interface CommandHandler {
    public void handle(CommandData data);
}
