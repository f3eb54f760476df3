package com.jaldefen.toolkit.utility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Replacement for the maker's platform class: reads a configuration file in the
 * java.util.Properties XML format. A path is looked up under the base folder when one is given,
 * else on the class path.
 */
public class ReadFileCfg {

    private final String base;

    public ReadFileCfg(String base) {
        this.base = base;
    }

    public HashMap<String, Object> readCfg(String path) throws Exception {
        InputStream in = base == null || base.isEmpty()
                ? getClass().getClassLoader().getResourceAsStream(path)
                : new FileInputStream(new File(base, path));
        if (in == null)
            throw new FileNotFoundException(path);
        Properties props = new Properties();
        try (InputStream cfg = in) {
            props.loadFromXML(cfg);
        }
        HashMap<String, Object> map = new HashMap<>();
        for (String key : props.stringPropertyNames())
            map.put(key, props.getProperty(key));
        return map;
    }
}
