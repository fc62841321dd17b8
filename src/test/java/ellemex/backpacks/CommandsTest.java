/*
 * Checks the owner, name, upgrade, password, unlock and language commands against the backpack in
 * the sender's main hand, through one shared host. Alice and Bob hold five player permissions, and
 * Carol and Dave hold none. Tests pass a backpack between players with give and check both the
 * prefixed replies and the backpack file. runWhileCarolAndDaveView checks that a command which
 * changes a backpack closes the views other players have open on it.
 */
package ellemex.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The six commands on crafted backpacks. */
class CommandsTest {
	/**
	 * Prefix of the plug-in's backpack messages; the generic sender, permission and argument
	 * checks reply without it (see StartTest).
	 */
	static final String PREFIX = "§e[§6§lBackpacks§e] §e";

	static TypedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TypedServer(CommandsTest.class);
		server.start();
		for (String player : new String[] { "Alice", "Bob" }) {
			server.type("join " + player);
			// backpacks.admin.unlock is left out here so that the unlock test can grant it to Bob
			// alone.
			for (String permission : new String[] { "owner", "name", "upgrade", "password", "language" })
				server.type("perm " + player + " backpacks." + permission);
		}
		server.type("join Carol", "join Dave");
	}

	/** Alice crafts a backpack and claims it; returns its file. */
	static File owned() {
		File file = server.craft("Alice");
		server.type("Alice /bpowner Alice");
		return file;
	}

	/** Carol and Dave open the backpack in the player's hand, then the player runs the command, which must close it for both. */
	static String runWhileCarolAndDaveView(String player, String command) {
		// The item goes Alice, Carol, Dave and back, with Carol and Dave each opening it. After
		// the command, a put into their open inventory fails with "has no inventory open", which
		// the host prints, and that proves the command closed both views.
		String printed = server.type("give " + player + " Carol", "use Carol", "give Carol Dave", "use Dave",
				"give Dave " + player, player + " " + command, "put Carol 0 DIRT 1", "put Dave 0 DIRT 1");
		assertTrue(printed.contains("Carol has no inventory open") && printed.contains("Dave has no inventory open"));
		return printed;
	}

	@Test
	void ownerIsClaimedHandedOnAndClearedOnlyByTheOwner() {
		File file = server.craft("Alice");
		assertTrue(server.type("Alice /bpowner Alice").contains("[to Alice] " + PREFIX + "Owner: §6§lAlice§e."));
		// The owner is stored as a UUID, and the host's Player derives its UUID from the
		// lowercased name, so the expected value is built the same way.
		assertEquals(UUID.nameUUIDFromBytes("alice".getBytes()).toString(), server.yaml(file).getString("owner"));
		// Bob holds the backpack but does not own it, so the permission alone is not enough.
		assertTrue(server.type("give Alice Bob", "Bob /bpowner Bob").contains(PREFIX + "You must own this backpack."));
		server.type("give Bob Alice");
		assertTrue(runWhileCarolAndDaveView("Alice", "/bpowner Bob").contains(PREFIX + "Owner: §6§lBob§e."));
		// Zed never joined, so naming a player who is not online clears the owner instead of
		// failing.
		assertTrue(server.type("give Alice Bob", "Bob /bpowner Zed").contains(PREFIX + "Owner removed."));
		assertNull(server.yaml(file).getString("owner"));
		server.type("Bob /bpowner Bob");
		// With no argument at all, the owner is removed as well.
		assertTrue(server.type("Bob /bpowner").contains(PREFIX + "Owner removed."));
		assertNull(server.yaml(file).getString("owner"));
	}

	@Test
	void nameRenamesItemAndInventoryForTheOwnerOnly() {
		server.craft("Alice");
		// The freshly crafted backpack has no owner, and renaming needs ownership even with
		// backpacks.name.
		assertTrue(server.type("Alice /bpname Nope").contains(PREFIX + "You must own this backpack."));
		server.type("Alice /bpowner Alice");
		// The reply's own gold-bold highlight comes first, then the name with its own gold-bold
		// start, and &c turned into §c.
		assertTrue(runWhileCarolAndDaveView("Alice", "/bpname My &cBag").contains(PREFIX + "Name: §6§l§6§lMy §cBag§e."));
		String used = server.type("use Alice", "close Alice");
		assertTrue(used.contains("[Alice uses] LEATHER x1 \"§6§lMy §cBag\""));
		assertTrue(used.contains("[Alice opens] \"§6§lMy §cBag\", 9 slots:"));
		assertTrue(server.type("give Alice Bob", "Bob /bpname Mine").contains(PREFIX + "You must own this backpack."));
	}

	@Test
	void upgradeAddsRowsKeepingItemsUpToSix() {
		File file = owned();
		// The diamonds put in before upgrading must still be in slot 0 afterwards.
		server.type("use Alice", "put Alice 0 DIAMOND 3", "close Alice");
		assertTrue(runWhileCarolAndDaveView("Alice", "/bpupgrade").contains(PREFIX + "Size: §6§l2§e."));
		String used = server.type("use Alice", "close Alice");
		assertTrue(used.contains("[§eSize: §6§l2§"));
		assertTrue(used.contains("18 slots: 0=DIAMOND x3"));
		// Four more upgrades take size 2 to 6, so the fifth is refused; 6 rows of 9 give the 54
		// slots checked below.
		server.type("Alice /bpupgrade", "Alice /bpupgrade", "Alice /bpupgrade", "Alice /bpupgrade");
		assertTrue(server.type("Alice /bpupgrade").contains(PREFIX + "Backpack cannot be upgraded."));
		assertTrue(server.type("use Alice", "close Alice").contains("54 slots: 0=DIAMOND x3"));
		assertEquals(6, server.yaml(file).getInt("size"));
	}

	@Test
	void passwordIsSetByTheOwnerAndCleared() {
		File file = owned();
		// The host splits lines on whitespace, so the double space reaches the plug-in as two
		// words and comes back joined by a single space.
		assertTrue(runWhileCarolAndDaveView("Alice", "/bppassword open  sesame").contains(PREFIX + "Password: §6§lopen sesame§e."));
		// Even the owner must answer the password prompt.
		assertTrue(server.type("use Alice", "chat Alice open sesame", "close Alice").contains("[Alice opens]"));
		assertTrue(server.type("Alice /bppassword").contains(PREFIX + "Backpack unlocked."));
		assertEquals("", server.yaml(file).getString("password"));
		assertTrue(server.type("give Alice Bob", "Bob /bppassword x").contains(PREFIX + "You must own this backpack."));
	}

	@Test
	void unlockClearsAnyBackpacksPasswordForAnAdmin() {
		File file = owned();
		// Bob holds Alice's locked backpack without owning it, so only the admin permission lets
		// him clear the password.
		server.type("Alice /bppassword secret", "give Alice Bob", "perm Bob backpacks.admin.unlock");
		assertTrue(server.type("Bob /bpunlock").contains("[to Bob] " + PREFIX + "Backpack unlocked."));
		assertEquals("", server.yaml(file).getString("password"));
		// With the password cleared, Bob opens the backpack with no prompt.
		assertTrue(server.type("use Bob", "close Bob").contains("[Bob opens]"));
	}

	@Test
	void languageTakesOnlyExistingPlainNamesAndFallsBackToEnUk() {
		assertTrue(server.type("Alice /bplanguage en_us").contains(PREFIX + "Language set to file §6§len_us.language§e."));
		assertEquals("en_us", server.yaml(server.file("configuration.yml")).getString("language"));
		assertTrue(server.type("Alice /bplanguage xx").contains(PREFIX + "File §6§lxx.language §emust exist."));
		// A name that reaches outside the languages folder is refused like any missing file.
		assertTrue(server.type("Alice /bplanguage ../configuration").contains("must exist."));
		assertEquals("en_us", server.yaml(server.file("configuration.yml")).getString("language"));
		// Deleting the file of the language in use makes the next failed attempt put the
		// configuration back to en_uk.
		server.file("languages/en_us.language").delete();
		assertTrue(server.type("Alice /bplanguage xx").contains(PREFIX + "File §6§lxx.language §emust exist."));
		assertEquals("en_uk", server.yaml(server.file("configuration.yml")).getString("language"));
	}
}
