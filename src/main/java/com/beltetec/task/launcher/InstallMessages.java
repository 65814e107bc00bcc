/*
 * Formats a Chinese message saying the named client app must be installed.
 */
package com.beltetec.task.launcher;

public class InstallMessages {

    public static String buildNotInstalledMessage(String clientName) {
        return String.format("目前您未安装%1$s客户端，需要安装才能使用！", clientName);
    }
}
