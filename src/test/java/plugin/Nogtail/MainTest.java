/*
 * Drives the plug-in end to end through the Server stub. Each test starts with no config.yml,
 * captures standard output and starts the server, then types command lines as the console or as
 * named players with listed permissions. Assertions check the printed replies, each marked with
 * who gets them, and the YAML written to config.yml.
 */
package plugin.Nogtail;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs the plug-in in the stand-in server; plugins/ lies in target/, where the tests run
class MainTest {
	/**
	 * This path is relative, so it resolves against the working directory, and it must match
	 * plugins/<name>/config.yml for the name in plugin.yml.
	 */
	static final Path config = Path.of("plugins/PCM/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		// Deleting first lets start write the default file, which the first test expects to hold
		// Prefix: PCM.
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.start();
	}

	String type(String... lines) throws Exception {
		// Clearing first means the result holds only what these lines print.
		out.reset();
		// A line such as Steve:PCM.vip c heal types c heal as player Steve holding PCM.vip, while
		// console holds every permission.
		for (String line : lines) Server.type(line);
		return out.toString("UTF-8");
	}

	@Test
	void startWritesConfigOnlyWhenNoneIsThere() throws Exception {
		assertTrue(Files.readString(config).contains("Prefix: PCM"));
		Files.writeString(config, "Prefix: Kept\n");
		// A second start builds a new plug-in instance over the existing file, which must stay
		// unchanged.
		Server.start();
		assertEquals("Prefix: Kept\n", Files.readString(config));
	}

	@Test
	void helpNeedsAdmin() throws Exception {
		assertTrue(type("Steve pcm add").endsWith("\u00a73[PCM] \u00a77You dont have permission!\n"));
		assertEquals("[to Steve] \u00a73[PCM] \u00a77/PCM (Add/Remove/Prefix/Reload)\n", type("Steve:PCM.Admin pcm"));
		assertTrue(type("console pcm remove").contains("/PCM Remove [Command]"));
		assertTrue(type("console pcm list").contains("Unknown command!"));
		assertTrue(type("console pcm add a b c d e").contains("Too many arguments"));
	}

	@Test
	void addStoresShortcutOnce() throws Exception {
		assertTrue(type("console pcm add heal give_%p%_diamond_1 vip %p%_healed").contains("heal was added successfully!"));
		// Underscores become spaces, and the shortcut is stored under its name as
		// command,permission,message.
		assertTrue(Files.readString(config).contains("heal: give %p% diamond 1,vip,%p% healed"));
		assertTrue(type("console pcm add heal x y z").contains("heal is already in use!"));
	}

	@Test
	void removeDeletesShortcut() throws Exception {
		type("console pcm add heal x vip 0", "console pcm add feed y vip 0");
		assertTrue(type("console pcm remove heal").contains("heal Has been removed!"));
		assertFalse(Files.readString(config).contains("heal"));
		assertTrue(Files.readString(config).contains("feed"));
		assertTrue(type("console pcm remove heal").contains("Cannot find command: heal"));
	}

	@Test
	void prefixIsSavedAndCarriedByC() throws Exception {
		type("console pcm prefix Shop");
		assertTrue(Files.readString(config).contains("Prefix: Shop"));
		assertTrue(type("Steve c").contains("\u00a73[Shop] \u00a77/C [Command]"));
	}

	@Test
	void reloadReadsHandEdits() throws Exception {
		assertTrue(type("Steve:PCM.vip c hi").contains("Unknown Command!"));
		Files.writeString(config, "Prefix: PCM\nCommands:\n  hi: say hi,vip,0\n");
		assertTrue(type("console pcm reload", "Steve:PCM.vip c hi").endsWith("[CONSOLE runs] say hi\n"));
	}

	@Test
	void cRunsShortcutAsConsole() throws Exception {
		type("console pcm add heal give_%p%_diamond_1 vip %p%_healed", "console pcm add feed feed_%p% vip 0");
		// %p% becomes the sender's name, the command runs as the console and the message is
		// broadcast, while a message of 0 broadcasts nothing, as feed shows.
		assertEquals("[CONSOLE runs] give Steve diamond 1\n[to everyone] \u00a73[PCM] \u00a77Steve healed\n", type("Steve:PCM.vip c heal"));
		assertEquals("[CONSOLE runs] feed Steve\n", type("Steve:PCM.vip c feed"));
		type("console pcm add hi say_hi,_all vip Hello,_%p%");
		assertEquals("[CONSOLE runs] say hi, all\n[to everyone] \u00a73[PCM] \u00a77Hello, Steve\n", type("Steve:PCM.vip c hi"));
		// Alex holds PCM.Admin but not PCM.vip, the permission that heal was added with.
		assertEquals("[to Alex] \u00a73[PCM] \u00a77You dont have permission!\n", type("Alex:PCM.Admin c heal"));
		assertTrue(type("Steve c nope").contains("Unknown Command!"));
		assertTrue(type("Steve c heal feed").contains("Too many arguments!"));
	}
}
