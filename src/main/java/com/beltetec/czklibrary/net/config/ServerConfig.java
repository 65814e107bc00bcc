/*
 * Reads the server address once, at class load, from the app.server system property with a
 * fallback, and uses it for all three domains.
 */
package com.beltetec.czklibrary.net.config;

/**
 * 服务器地址: 都取自应用的服务器设置
 */
public final class ServerConfig {

    public static final String BASE_URL = System.getProperty("app.server", "http://api.example");

    public static final String USER_DOMAIN = BASE_URL;
    public static final String CZK_DOMAIN = BASE_URL;
    public static final String CZK_RESOURCE_DOMAIN = BASE_URL;

    private ServerConfig() {
    }
}
