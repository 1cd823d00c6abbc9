/*
 * Drives the plug-in end to end through the text-line server, one scenario per test: players join,
 * move, chat, run commands and trigger events as typed lines. Each test clears the folders first,
 * may seed config.yml, runs the lines, and then checks the printed output or the files the plug-in
 * wrote. Output lines carry a "[name]" prefix for messages sent to a player and raw colour codes,
 * so expected strings are built from ChatColor values.
 */
package telnevan.handydandy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Each job driven through the stand-in server, as a user types it; runs in target/server. */
class HandyDandyTest {
	/**
	 * Matches the data folder the server builds from plugin.yml's name, relative to the working
	 * directory.
	 */
	private static final File FOLDER = new File("plugins/HandyDandy");
	/**
	 * Words after the name in a join line become that player's permission list, so this admin
	 * holds only handydandy.admin.
	 */
	private static final String ADMIN = "join admin handydandy.admin";
	/**
	 * A colour's toString is the section sign plus its code, which is exactly what appears in the
	 * printed messages.
	 */
	private static final String GRAY = ChatColor.GRAY.toString(), RED = ChatColor.RED.toString();

	@BeforeEach
	void clean() {
		// Removes config and logs from earlier tests so defaults and log contents start fresh each
		// time.
		delete(new File("plugins"));
		delete(new File("HandyDandy"));
	}

	/**
	 * Depth-first: listFiles is null for a plain or missing file, which ends the recursion, and a
	 * directory is deleted only after its children.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Writes config.yml before the server starts; onEnable adds the keys it lacks. */
	private static void config(String yaml) throws IOException {
		// Needed because the config is written before the server has created the folder.
		FOLDER.mkdirs();
		Files.writeString(new File(FOLDER, "config.yml").toPath(), yaml);
	}

	private static String read(String name) throws IOException {
		return Files.readString(new File(FOLDER, name).toPath());
	}

	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush and UTF-8 on both ends keep the section sign intact; the server enables the
		// plug-in, handles every line, then disables it.
		new Server(new PrintStream(bytes, true, UTF_8)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString(UTF_8);
	}

	@Test
	void enableWritesEveryDefault() throws Exception {
		// No lines at all: only onEnable and onDisable run.
		run();
		assertTrue(new File("HandyDandy").isDirectory());
		// Map equality ignores key order but compares the whole file, so any extra or missing key
		// fails.
		assertEquals(Map.of("Logs", Map.of("Chat", true, "Place", true, "Break", true),
				"Chat", Map.of("Enabled", false, "Name_Color", "blue", "Range", Map.of("Normal", 10, "Shout", 20, "Whisper", 3),
						"Symbols", Map.of("Shout", "!", "Whisper", "~")),
				"Protection", Map.of("Explosion", Map.of("TNT", true, "Creeper", true, "FireBall", true)),
				"Muted_Players", List.of("Players will be added here when they are muted"), "Mute_All", false,
				"Banned_Players", List.of("Banned players will be added here")), new Yaml().load(read("config.yml")));
	}

	@Test
	void banRefusesTheNextLogin() throws Exception {
		// Bob is offline when banned, so the ban has to find him among players who have joined
		// before.
		String out = run(ADMIN, "join bob", "quit bob", "admin: /ban bob", "join bob");
		assertTrue(out.contains("[admin] " + GRAY + "bob Has been banned."));
		assertTrue(out.contains("bob was refused: You are banned from this server."));
	}

	@Test
	void unbanLetsAPlayerBannedWhileOnlineBackIn() throws Exception {
		String out = run(ADMIN, "join bob", "admin: /ban bob", "quit bob", "admin: /unban bob", "join bob");
		assertTrue(out.contains("[admin] " + GRAY + "bob Has been unbanned."));
		// endsWith proves the last join was admitted and printed nothing after it.
		assertTrue(out.endsWith("bob joined\n"));
	}

	@Test
	void muteStopsAPlayerAndMuteAllStopsEveryone() throws Exception {
		// Bob's chat is refused after his own mute; after mute all, even the admin's chat is
		// refused.
		String out = run(ADMIN, "join bob", "admin: /mute bob", "bob: hello", "admin: /mute all", "admin: hi");
		assertTrue(out.contains("[admin] " + GRAY + "bob Has been muted."));
		assertTrue(out.contains("[bob] " + RED + "You are muted."));
		assertTrue(out.contains("[bob] " + ChatColor.LIGHT_PURPLE + "Chat has been disabled."));
		assertTrue(out.contains("[admin] " + RED + "Chat is dissabled."));
		// Broadcast chat is printed as "<name> text", so neither message may appear in that form.
		assertFalse(out.contains("> hello") || out.contains("> hi"));
	}

	@Test
	void unmuteFreesAPlayerMutedWhileOnline() throws Exception {
		String out = run(ADMIN, "join bob", "admin: /mute bob", "admin: /mute all", "quit bob", "admin: /unmute bob",
				"admin: /unmute all", "join bob", "bob: hello");
		assertTrue(out.contains("[admin] " + GRAY + "bob Has been unmuted."));
		assertTrue(out.contains("[admin] " + ChatColor.LIGHT_PURPLE + "Chat has been enabled."));
		assertTrue(out.contains("[admin] <bob> hello"));
	}

	@Test
	void kickOneThenAll() throws Exception {
		// Kick all also removes the admin, and the order follows the online list, admin then
		// carol; carol's later chat is then reported as not online.
		String out = run(ADMIN, "join bob", "join carol", "admin: /kick bob", "admin: /kick all", "carol: hi");
		assertTrue(out.contains("bob was kicked: You have been kicked from the server.\n[admin] " + GRAY + "bob Has been kicked."));
		assertTrue(out.endsWith("admin was kicked: Everyone has been kicked from the server\n"
				+ "carol was kicked: Everyone has been kicked from the server\ncarol is not online\n"));
	}

	@Test
	void timeSetsTheWorldTime() throws Exception {
		String out = run(ADMIN, "admin: /time midday");
		// midday sets the world time to 5000.
		assertTrue(out.contains("world time 5000\n[admin] " + GRAY + "Time set to midday"));
	}

	@Test
	void weatherStormSetsStormAndThunder() throws Exception {
		String out = run(ADMIN, "admin: /weather storm");
		// Thundering is printed before storm, so both world setters are called in that order.
		assertTrue(out.contains("world thundering true\nworld storm true\n[admin] " + GRAY + "Weather set to stormy"));
	}

	@Test
	void messageReachesOnlyItsTarget() throws Exception {
		String out = run("join bob", "join carol", "bob: /message carol hi there", "bob: /message zed hi");
		// The delivered text ends with a space after its last word; the sender also gets a copy.
		assertTrue(out.contains("[carol] " + ChatColor.GREEN + "[PRIVATE] " + ChatColor.BLUE + "[bob to you] " + ChatColor.WHITE + "hi there \n"
				+ "[bob] " + ChatColor.GREEN + "[PRIVATE] " + ChatColor.BLUE + "[you to carol] " + ChatColor.WHITE + "hi there \n"));
		assertTrue(out.endsWith("[bob] " + RED + "Can not find zed\n"));
	}

	@Test
	void globalChatReachesEveryone() throws Exception {
		// Carol is 500 blocks away, well beyond any chat range, yet global chat still reaches her.
		String out = run("join bob", "join carol", "move carol 500 0 0", "bob: /globalchat hi all");
		assertTrue(out.contains("[carol] " + ChatColor.GREEN + "[GLOBAL] " + ChatColor.BLUE + "[bob] " + ChatColor.WHITE + "hi all "));
	}

	@Test
	void consoleIsRefusedAndShownTheUsage() throws Exception {
		// Exact equality also shows enable prints nothing; the false result from onCommand makes
		// the server print plugin.yml's usage.
		assertEquals("[console] This is for player use only.\n[console] /ban <player>\n", run("console: /ban bob"));
	}

	@Test
	void chatIsLoggedAndKeptWithinRange() throws Exception {
		config("Chat:\n  Enabled: true\n");
		// Only Enabled is set, so ranges come from the defaults 10, 20 and 3: near at 5 hears
		// normal chat, far at 15 hears only the shout, a whisper at range 3 reaches no one else,
		// and other in the nether hears nothing.
		String out = run("join a", "join near", "join far", "join other", "move near 5 0 0", "move far 15 0 0",
				"move other 0 0 0 nether", "a: hi", "a: !loud", "a: ~psst");
		assertTrue(out.contains("[near] " + ChatColor.BLUE + "[a] " + ChatColor.WHITE + "hi"));
		assertFalse(out.contains("[far] " + ChatColor.BLUE));
		assertTrue(out.contains("[far] " + ChatColor.GREEN + "[SHOUT] " + ChatColor.BLUE + "[a] " + ChatColor.WHITE + "loud"));
		assertTrue(out.contains("[a] " + ChatColor.GREEN + "[WHISPER] "));
		assertFalse(out.contains("[near] " + ChatColor.GREEN + "[WHISPER]"));
		assertFalse(out.contains("[other]"));
		// The log keeps the raw text with its ! or ~ prefix; (?s) lets .* run across lines.
		assertTrue(read("chat.txt").matches("(?s)\\[\\d+/\\d+ - \\d+:\\d+:\\d+] <a> hi\n.*<a> !loud\n.*<a> ~psst\n"));
	}

	@Test
	void loginRefusesABannedName() throws Exception {
		// A name listed in the config is refused at its first login, without any /ban.
		config("Banned_Players:\n- bob\n");
		assertEquals("bob was refused: You are banned from this server.\ncarol joined\n", run("join bob", "join carol"));
	}

	@Test
	void explosionsFollowTheirFlags() throws Exception {
		// Only Creeper is off; TNT and FireBall keep their default true and are cancelled, and a
		// ghast is a plain entity that no flag covers.
		config("Protection:\n  Explosion:\n    Creeper: false\n");
		assertEquals("tnt explosion cancelled\nfireball explosion cancelled\ncreeper exploded\nghast exploded\n",
				run("explode tnt", "explode fireball", "explode creeper", "explode ghast"));
	}

	@Test
	void blocksAreLogged() throws Exception {
		// endsWith skips the varying timestamp; the material name is upper-cased by the server
		// before Material.valueOf.
		run("join bob", "place bob stone 1 2 3", "break bob dirt -4 5 6");
		assertTrue(read("place.txt").endsWith("] <bob> placed STONE 1 2 3\n"));
		assertTrue(read("break.txt").endsWith("] <bob> broke DIRT -4 5 6\n"));
	}

	@Test
	void logFlagsTurnTheLogsOff() throws Exception {
		// Break is absent, so its default true still writes break.txt.
		config("Logs:\n  Chat: false\n  Place: false\n");
		run("join bob", "bob: hi", "place bob stone 1 2 3", "break bob stone 1 2 3");
		assertFalse(new File(FOLDER, "chat.txt").exists() || new File(FOLDER, "place.txt").exists());
		assertTrue(new File(FOLDER, "break.txt").exists());
	}

	@Test
	void playersWithoutAdminGetOnlyMessageAndGlobalChat() throws Exception {
		String out = run(ADMIN, "join bob", "bob: /kick admin", "admin: /globalchat hi", "admin: /message bob hey");
		// Without the admin permission, /kick only shows its usage.
		assertTrue(out.contains("[bob] /kick <player|all>\n"));
		assertFalse(out.contains("kicked") || out.contains("[GLOBAL]"));
		assertTrue(out.contains("[bob] " + ChatColor.GREEN + "[PRIVATE] " + ChatColor.BLUE + "[admin to you] "));
	}

	@Test
	void wrongArgumentCountsDoNothing() throws Exception {
		// Each wrong argument count prints nothing, not even the usage, so only the two join lines
		// appear.
		assertEquals("admin joined\nbob joined\n", run(ADMIN, "join bob", "admin: /ban", "admin: /kick bob all", "admin: /time",
				"bob: /message admin", "bob: /globalchat"));
	}
}
