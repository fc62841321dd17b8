/*
 * Checks the files made when the plug-in is enabled, when a start keeps or regenerates them, and
 * the order of checks that all six commands share. The tests share one host. The second test edits
 * files between stop and start, so its second start reads the edits.
 */
package ellemex.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Enabling, regenerating on a version change, and the checks every command makes. */
class StartTest {
	static TypedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TypedServer(StartTest.class);
		server.start();
	}

	@Test
	void enableCreatesConfigurationLanguagesAndBackpacksFolder() {
		// Enabling writes version 1.0 and en_uk as the language.
		assertEquals(1.0, server.yaml(server.file("configuration.yml")).getDouble("version"));
		assertEquals("en_uk", server.yaml(server.file("configuration.yml")).getString("language"));
		assertTrue(server.file("languages/en_uk.language").isFile());
		assertTrue(server.file("languages/en_us.language").isFile());
		assertTrue(server.file("backpacks").isDirectory());
	}

	@Test
	void sameVersionKeepsHandEditAndChangedVersionRegenerates() throws Exception {
		File configuration = server.file("configuration.yml");
		File enUk = server.file("languages/en_uk.language");
		File enUs = server.file("languages/en_us.language");
		server.type("stop");
		// Edits are made while the host is stopped, so the next start reads them.
		edit(enUk, "Command sender must be a player.", "Players only.");
		server.start();
		// A line typed without a player name comes from the console, so the player-only message in
		// en_uk shows; with the same version, the hand edit survives.
		assertTrue(server.type("/bpname Bag").contains("Players only."));

		server.type("stop");
		// An older version makes the start regenerate its files. The version goes back to 1.0, and
		// both language files get their default text again.
		edit(configuration, "version: 1.0", "version: 0.5");
		edit(enUs, "Command sender must be a player.", "Players only.");
		server.start();
		assertEquals(1.0, server.yaml(configuration).getDouble("version"));
		assertTrue(server.type("/bpname Bag").contains("Command sender must be a player."));
		assertTrue(Files.readString(enUs.toPath()).contains("Command sender must be a player."));
	}

	@Test
	void everyCommandRefusesConsoleMissingPermissionAndTooFewArguments() {
		String[][] commands = { { "bplanguage", "backpacks.language" }, { "bpname", "backpacks.name" }, { "bpowner", "backpacks.owner" },
				{ "bppassword", "backpacks.password" }, { "bpunlock", "backpacks.admin.unlock" }, { "bpupgrade", "backpacks.upgrade" } };
		server.type("join Carol");
		// The console gets the player-only message before any permission check. Each command is
		// then refused to Carol until she is granted its permission.
		for (String[] command : commands) {
			assertTrue(server.type("/" + command[0] + " x").contains("[console] §eCommand sender must be a player."), command[0]);
			assertTrue(server.type("Carol /" + command[0] + " x").contains("[to Carol] §ePermission: §6§l" + command[1] + "§e."), command[0]);
			server.type("perm Carol " + command[1]);
		}
		// Only bpname and bplanguage require an argument; the other commands run with none.
		assertTrue(server.type("Carol /bpname").contains("[to Carol] §eMinimum arguments: §6§l1§e."));
		assertTrue(server.type("Carol /bplanguage").contains("[to Carol] §eMinimum arguments: §6§l1§e."));
		// With stone in hand, every command that needs a backpack passes its earlier checks and
		// stops at the hand check; bplanguage needs no backpack, so it is left out.
		server.type("hold Carol STONE");
		for (String command : new String[] { "bpname Bag", "bpowner", "bpupgrade", "bppassword", "bpunlock" })
			assertTrue(server.type("Carol /" + command).contains("[to Carol] §e[§6§lBackpacks§e] §eItem in main hand must be a backpack."), command);
	}

	/**
	 * Asserts that the text is present, so a changed default message fails the test instead of the
	 * edit silently doing nothing.
	 */
	private static void edit(File file, String from, String to) throws Exception {
		String text = Files.readString(file.toPath());
		assertTrue(text.contains(from), file + " holds " + from);
		Files.writeString(file.toPath(), text.replace(from, to));
	}
}
