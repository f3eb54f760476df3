package com.jaldefen.pm.dao.db;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;

/**
 * Replacement for the maker's platform class: global database settings, read from
 * {@code pm/global.properties} on the class path; a system property of the same key overrides
 * the file. Keys: {@code DB_TYPE}, and {@code DBUSER.<application>.<realm>} or
 * {@code DBUSER.<application>} for every realm of an application.
 */
public class Global {

    private static final Properties SETTINGS = new Properties();

    private static final Random RANDOM = new SecureRandom();

    static {
        try (InputStream in = Global.class.getClassLoader().getResourceAsStream("pm/global.properties")) {
            if (in != null)
                SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Global() {
    }

    public static String setting(String key) {
        return System.getProperty(key, SETTINGS.getProperty(key));
    }

    /**
     * The DB user (schema) of an application in a realm, or null when none is configured.
     */
    public static String getDBUser(String applicationName, String realm) {
        String dbUser = setting("DBUSER." + applicationName + "." + realm);
        return dbUser != null ? dbUser : setting("DBUSER." + applicationName);
    }

    public static Random generateRandom() {
        return RANDOM;
    }

    public static boolean isDBType(DBType type) {
        return type.name().equals(setting("DB_TYPE"));
    }
}
