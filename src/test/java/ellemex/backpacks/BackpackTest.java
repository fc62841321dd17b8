/*
 * Drives one shared host through typed lines and checks both what it prints and the YAML file that
 * each crafted backpack gets. Tests never reset the host, so each crafts a fresh backpack and
 * finds its file by what is new in the backpacks folder. Alice and Bob join once in start. restart
 * stops the plug-in through onDisable and builds a new host on the same folder.
 */
package ellemex.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.bukkit.Material.DIAMOND;
import static org.bukkit.Material.DIRT;
import static org.bukkit.Material.STONE;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Crafting, opening, storing, passwords and saving on stop. */
class BackpackTest {
	/**
	 * Shared by every test in the class; tests rely only on backpacks they craft themselves, never
	 * on state left by another test.
	 */
	static TypedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TypedServer(BackpackTest.class);
		server.start();
		server.type("join Alice", "join Bob");
	}

	/**
	 * Players must join again, because a newly started host begins with an empty player map.
	 */
	static void restart() throws Exception {
		server.type("stop");
		server.start();
		server.type("join Alice", "join Bob");
	}

	@Test
	void craftGivesBackpackWithItsOwnFile() {
		File file = server.craft("Alice");
		assertNotNull(file);
		// give moves Alice's held item into Bob's hand, and the host prints the held stack, so
		// this checks the display name and the start of the size line, size 1.
		assertTrue(server.type("give Alice Bob").contains("[Bob holds] LEATHER x1 \"§6§lBackpack\" [§eSize: §6§l1§"));
		assertEquals("&6&lBackpack", server.yaml(file).getString("name"));
		assertEquals(1, server.yaml(file).getInt("size"));
		// Size 1 is one row, so the file holds 9 slots, all empty.
		assertEquals(Collections.nCopies(9, null), server.yaml(file).get("items"));
		assertEquals("", server.yaml(file).getString("password"));
		// A second craft must write another file, so every backpack gets its own file.
		assertNotEquals(file, server.craft("Alice"));
	}

	@Test
	void shiftClickAndUnmatchedGridCraftNothing() {
		assertTrue(server.type("hold Bob STONE", "craft Bob shift " + TypedServer.GRID).contains("[Bob crafts nothing: cancelled]"));
		// The chest sits in a corner rather than the centre, so no recipe matches and no event
		// reaches the plug-in.
		assertTrue(server.type("craft Bob CHEST LEATHER LEATHER LEATHER LEATHER LEATHER LEATHER LEATHER LEATHER").contains("[Bob crafts nothing: no recipe matches]"));
		// craft gives null when no single new file appears in the backpacks folder.
		assertNull(server.craft("Bob shift"));
		assertTrue(server.type("use Bob").endsWith("[Bob uses] STONE x1\n"));
	}

	@Test
	void storedItemsAreInTheFileOnCloseAndStayAcrossRestart() throws Exception {
		File file = server.craft("Alice");
		assertTrue(server.type("use Alice").contains("[Alice opens] \"§6§lBackpack\", 9 slots:\n"));
		server.type("put Alice 0 DIAMOND 3", "put Alice 4 STONE 1", "close Alice");
		// Items reach the file only when the inventory closes, so this read comes after close.
		List<?> items = (List<?>) server.yaml(file).get("items");
		assertEquals(new ItemStack(DIAMOND, 3), items.get(0));
		assertEquals(new ItemStack(STONE, 1), items.get(4));
		assertTrue(server.type("use Alice").contains("9 slots: 0=DIAMOND x3 4=STONE x1\n"));
		// The file as written on the first close must come through a second close and a stop
		// unchanged.
		String saved = Files.readString(file.toPath());
		server.type("close Alice");
		restart();
		assertEquals(saved, Files.readString(file.toPath()));
	}

	@Test
	void passwordPromptOpensOnTheRightAnswerOnly() throws Exception {
		File file = server.craft("Alice");
		// Sets a password by editing the file's text, which relies on an empty password being
		// written as ''.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("password: ''", "password: open sesame"));
		String wrong = server.type("use Alice", "chat Alice wrong");
		assertTrue(wrong.contains("[to Alice] §e[§6§lBackpacks§e] §eType a password:"));
		assertTrue(wrong.contains("[to Alice] §e[§6§lBackpacks§e] §ePassword incorrect."));
		// The plug-in cancels the answer's chat event, so the host prints no <Alice> line, and a
		// wrong answer opens nothing.
		assertFalse(wrong.contains("<Alice>") || wrong.contains("opens"));
		String right = server.type("use Alice", "chat Alice open sesame", "close Alice");
		assertTrue(right.contains("[Alice opens]"));
		assertFalse(right.contains("<Alice>"));
		// Once the right answer is given the prompt ends, so later chat goes through as normal.
		assertTrue(server.type("chat Alice hello").contains("<Alice> hello"));
	}

	@Test
	void stopSavesItemsOfAnOpenBackpack() throws Exception {
		File file = server.craft("Alice");
		// The backpack is left open, so only the save made on stop can put the dirt in the file.
		server.type("use Alice", "put Alice 2 DIRT 5");
		restart();
		assertEquals(new ItemStack(DIRT, 5), ((List<?>) server.yaml(file).get("items")).get(2));
	}
}
