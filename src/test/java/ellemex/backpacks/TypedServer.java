package ellemex.backpacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The stand-in server loading the real plug-in from plugin.yml, driven by typed lines. The
 * plug-in's data folder is fixed once per JVM, so each test class uses one of these, named after it.
 */
class TypedServer {
	static final String GRID = "LEATHER LEATHER LEATHER LEATHER CHEST LEATHER LEATHER LEATHER LEATHER";

	private final File root;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	TypedServer(Class<?> testClass) throws IOException {
		root = new File("target/servers/" + testClass.getSimpleName());
		if (root.exists()) try (var paths = Files.walk(root.toPath())) {
			paths.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
		}
	}

	/** Starts the server; returns what it printed. */
	String start() throws Exception {
		server = new Server(root, new PrintStream(out, true, StandardCharsets.UTF_8));
		return printed();
	}

	/** Types the lines; returns what the server printed for them. */
	String type(String... lines) {
		for (String line : lines) server.type(line);
		return printed();
	}

	File file(String path) {
		return new File(root, "plugins/Backpacks/" + path);
	}

	YamlConfiguration yaml(File file) {
		return YamlConfiguration.loadConfiguration(file);
	}

	/** Has the player craft a backpack; returns its new file. */
	File craft(String player) {
		Set<File> before = backpacks();
		type("craft " + player + " " + GRID);
		Set<File> after = backpacks();
		after.removeAll(before);
		return after.size() == 1 ? after.iterator().next() : null;
	}

	Set<File> backpacks() {
		File[] files = file("backpacks").listFiles();
		return new HashSet<>(files == null ? List.of() : Arrays.asList(files));
	}

	private String printed() {
		String printed = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}
}
