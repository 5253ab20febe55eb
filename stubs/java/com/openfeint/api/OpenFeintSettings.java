package com.openfeint.api;

import java.util.Map;

/** Stand-in for OpenFeint's settings; the stand-in needs only the game's name. */
public class OpenFeintSettings {

    final String name;

    public OpenFeintSettings(String name, String key, String secret, String id,
            Map<String, Object> settings) {
        // The key, secret, id and settings arguments are ignored.
        this.name = name;
    }
}
