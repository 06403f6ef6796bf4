// Stand-in for the Bukkit API: a flat config over the defaults the plugin ships, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaultConfig) throws IOException {
		if (file.exists())
			read(values, new FileInputStream(file));
		read(defaults, defaultConfig);
	}

	private static void read(Map<String, Object> into, InputStream stream) throws IOException {
		try (InputStream in = stream) {
			Map<String, Object> yaml = new Yaml().load(in);
			if (yaml != null)
				into.putAll(yaml);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		if (value)
			defaults.forEach(values::putIfAbsent);
		return this;
	}

	public String getString(String path) {
		// A dotted path is looked up as one flat key, unlike Bukkit, where dots reach into nested
		// sections.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes(StandardCharsets.UTF_8));
	}
}
