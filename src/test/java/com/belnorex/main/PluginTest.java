/*
 * Runs the Holy plug-in end to end by feeding console lines to a StandInServer and checking the
 * text it prints. start deletes plugins/Holy/config.yml so each test begins from the defaults,
 * loads the plug-in, then joins an op named Op and a plain player Bob; the first test reads what
 * that printed. run clears bytes before its lines, so a test sees only what those lines printed.
 * has checks that each part appears anywhere in the output, and config rewrites the file and
 * reloads the plug-ins so later lines see the new settings.
 */
package com.belnorex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The commands and listeners, through the stand-in server loading plugin.yml and classes/ (the tests run in target/). */
class PluginTest {
	/**
	 * StandInServer's load gives the plug-in plugins/<plugin.yml name>/config.yml, relative to the
	 * working directory, so this is that file for the name Holy.
	 */
	private static final Path CONFIG = Paths.get("plugins/Holy/config.yml");
	/**
	 * The tests expect block messages to end with this even for blocks at other coordinates, so
	 * the location shown is the acting player's start point (0, 64, 0), not the block's.
	 */
	private static final String AT = " At : Location{world=world,x=0.0,y=64.0,z=0.0}\n";
	/**
	 * Receives every line the server prints, log records included, through the auto-flushing
	 * PrintStream made in start.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws IOException {
		// Deleted before loading so the plug-in writes its defaults afresh; otherwise a file
		// written by config in an earlier test would carry over.
		Files.deleteIfExists(CONFIG);
		server = new StandInServer(new PrintStream(bytes, true));
		server.load(new File("classes"));
		// Op holds every node because StandInPlayer grants all nodes to ops; Bob holds none, which
		// missingNodes relies on.
		server.run("join Op op");
		server.run("join Bob");
	}

	private String run(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.run(line);
		}
		// Decoded with the default charset, the same one the PrintStream encoded with, so the § in
		// colour codes comes back intact.
		return bytes.toString();
	}

	private static void has(String out, String... parts) {
		for (String part : parts) {
			// The part is also the failure message, so a failed check names the text it missed.
			assertTrue(out.contains(part), part);
		}
	}

	private void config(String text) throws IOException {
		// Only the keys written here are set; every other key falls back to the defaults from the
		// plug-in's own config.yml.
		Files.write(CONFIG, text.getBytes());
		// reload disables the plug-in and loads a new instance from the same source, which reads
		// the file again.
		server.reload();
	}

	@Test
	void enableAddsNodesListenersConfigAndNone() throws IOException {
		// Read without run, so bytes still holds what start printed: the enable line and Bob's
		// join line.
		has(bytes.toString(), "[INFO] [Holy] Enabled Holys Plugin! http", "[INFO] [Holy] The Player : Bob Has Just Joined");
		// Kept in the order the plug-in added the nodes, since the server stores them in a
		// LinkedHashSet.
		assertEquals("[holy.use, holy.all, holy.donator]", server.permissions.toString());
		// The file was deleted in start, so this exact text is what the plug-in saved from its
		// defaults.
		assertEquals("version: '1.0'\nbuffs: true\nglobalevents: true\nflyingblocks: true\n", new String(Files.readAllBytes(CONFIG)));
		// Both answer None before any block event, and getLast with a capital L still gives an
		// answer, while missingArgumentsAndPlayers shows an unknown argument prints nothing.
		assertEquals("Op: §e[Holy] §cNone\nOp: §e[Holy] §cNone\n", run("Op /holy getlast broken", "Op /holy getLast placed"));
	}

	@Test
	void stopDisables() {
		bytes.reset();
		server.stop();
		assertEquals("[INFO] [Holy] Disabled Holys Plugin\n", bytes.toString());
	}

	@Test
	void indexMenu() {
		has(run("Bob /holy"), "Bob: §e[Holy]§9 /holy help1 - Shows Help Menu 1", "/holy help2 - Shows Help Menu 2");
	}

	@Test
	void helpMenus() {
		has(run("Bob /holy help1", "Bob /holy HELP2"), "/holy clearchat - Clears The Chat", "/holy version - Shows Current Version");
	}

	@Test
	void version() {
		has(run("Bob /holy version"), "Bob: §e[Holy]§9Current Version : 1.0 And");
	}

	@Test
	void spy() {
		// Ports start at 50000 and each join pre-increments: Op got 50001, Bob 50002; op status is
		// false because Bob joined without op.
		has(run("Op /holy spy Bob"), "Player : Bob Is At The Location : Location{world=world,x=0.0,y=64.0,z=0.0} And Is Connected With The"
				+ " Address : localhost/127.0.0.1 With The Port : 50002 And Op Status Is : false");
	}

	@Test
	void reloadReadsConfigAgain() throws IOException {
		// Only version is written, so the reloaded plug-in reads 2.0 and keeps the defaults for
		// the other keys.
		Files.write(CONFIG, "version: '2.0'\n".getBytes());
		// (?s) lets . cross newlines; the pattern fixes the order: Op's notice, the broadcast to
		// Bob, saving players and whitelist, disable, enable, the finish notice, and only then
		// Bob's version from the new file.
		assertTrue(run("Op /holy reload", "Bob /holy version").matches("(?s)Op: .*Op Has Just Started A Safe Reload.*Bob: .*Safe Reload.*"
				+ "Saving players.*whitelist.*Disabled Holys.*Enabled Holys.*Bob: .*Reload Finished.*Current Version : 2\\.0 .*"));
	}

	@Test
	void clearchat() {
		String notice = "§e[Holy]§c Player : Op Has Just Cleared Chat!\n";
		// Each player gets 256 blank lines and then the notice, Op before Bob because players are
		// kept in join order.
		assertEquals(String.join("", Collections.nCopies(256, "Op: \n")) + "Op: " + notice
				+ String.join("", Collections.nCopies(256, "Bob: \n")) + "Bob: " + notice, run("Op /holy clearchat"));
	}

	@Test
	void getlastShowsLastBreakAndPlace() {
		// STONE goes to 1 2 3 and DIRT to 1 2 4, then 1 2 3 is broken, so the last placed is DIRT
		// and the last broken is STONE.
		has(run("Bob place STONE 1 2 3", "Bob place DIRT 1 2 4", "Bob break 1 2 3", "Op /holy getlast placed", "Op /holy getlast broken"),
				"Op: §e[Holy] §cPlayer : Bob Has Just Placed DIRT" + AT, "Op: §e[Holy] §cPlayer : Bob Has Just Broken STONE" + AT);
	}

	@Test
	void heal() {
		// The speed buff first lowers Op to 15 health (see buffsGiveEffectsAndDamage), so 20.0
		// after heal shows heal restored it.
		has(run("Op /holy buff speed", "Op /holy heal", "Op status"), "Op: §e[Holy]§a You Have Been Healed!\nOp health 20.0 ");
	}

	@Test
	void buffsGiveEffectsAndDamage() {
		// A and B join as ops so they hold holy.donator; each buff adds a second effect and costs
		// health from 20: speed 5 (15.0), strength 6 (14.0), jump 4 (16.0).
		has(run("join A op", "join B op", "A /holy buff speed", "B /holy buff Strength", "Op /holy buff jump", "A status", "B status", "Op status"),
				"A health 15.0 food 20 effects [SPEED(1000 ticks, amplifier 1), WEAKNESS(1000 ticks, amplifier 1)]",
				"B health 14.0 food 20 effects [INCREASE_DAMAGE(1000 ticks, amplifier 1), SLOW(1000 ticks, amplifier 1)]",
				"Op health 16.0 food 20 effects [JUMP(1000 ticks, amplifier 1), WEAKNESS(1000 ticks, amplifier 1)]");
	}

	@Test
	void die() {
		has(run("Op /holy die", "Op status"), "Op: §e[Holy]§c You Killed Yourself In The Most Horrible Way!\nOp health 0.0 ");
	}

	@Test
	void feed() {
		has(run("Op /holy feed", "Op status"), "Op: §e[Holy]§a You Have Filled Your Apitite\nOp health 20.0 food 20 ");
	}

	@Test
	void eventsAreLogged() {
		// Carol is the third join, so her port is 50003, and Op's quit shows 50001; kick logs the
		// kick line before the quit.
		has(run("join Carol", "Bob chat hi all", "Bob interact TNT", "Bob teleport 1 2 3", "Op quit", "kick Bob spam"),
				"[INFO] [Holy] The Player : Carol Has Just Joined The Server With The IP Address : localhost/127.0.0.1:50003",
				"[INFO] [Holy] Player : Bob Has Just Said In Chat : hi all", "[INFO] [Holy] Player : Bob Has Just Interacted With : TNT",
				"[INFO] [Holy] Player : Bob Has Just Teleported To : Location{world=world,x=1.0,y=2.0,z=3.0}", "[INFO] [Holy] Player : Bob Has Just Been Kicked For : spam",
				"[INFO] [Holy] The Player : Op Has Just Left The Server With The IP Address : localhost/127.0.0.1:50001");
	}

	@Test
	void blockBreakAndPlaceAreLogged() {
		// The place and break lines must be adjacent, with nothing printed between them.
		has(run("Bob place DIRT 0 0 0", "Bob break 0 0 0"),
				"[INFO] [Holy] Player : Bob Has Just Placed DIRT" + AT + "[INFO] [Holy] Player : Bob Has Just Broken DIRT" + AT);
	}

	@Test
	void explodedBlocksFly() {
		// Only blocks within squared distance 4 of the blast are hit: STONE at y 0 (0) and SAND at
		// y 2 (4) fly, DIRT at y 3 (9) is out of range.
		String out = run("Op place STONE 0 0 0", "Op place SAND 0 2 0", "Op place DIRT 0 3 0", "explode 0 0 0");
		// Groups: material, the y coordinate, then the three velocity components.
		Matcher falling = Pattern.compile("falling (.*) data 0 at .*y=(.*),z=0.0} velocity (.*),(.*),(.*) drop false").matcher(out);
		String launched = "";
		while (falling.find()) {
			launched += falling.group(1) + falling.group(2) + " ";
			double x = Double.parseDouble(falling.group(3)), y = Double.parseDouble(falling.group(4)), z = Double.parseDouble(falling.group(5));
			assertTrue(x >= -5 && x < 0 && y >= -5 && y < 6 && z >= -5 && z < 0, falling.group());
		}
		assertEquals("STONE0.0 SAND2.0 ", launched);
		// explode prints a dropped line for any hit block still not AIR after the listeners run,
		// so none means every launched block was cleared.
		assertFalse(out.contains("dropped"));
	}

	@Test
	void deathTellsTheKiller() {
		// kill sets Bob's killer to Op only during that call; /holy die has no killer, which
		// prints as null.
		has(run("Op kill Bob", "Op /holy die"), "Bob: §e[Holy]§c You Have Been Killed By : Player{name=Op}\n",
				"Op: §e[Holy]§c You Have Been Killed By : null\n");
	}

	@Test
	void missingArgumentsAndPlayers() {
		// The five lines answer, in order: spy without a name, spy Ghost, getlast without
		// argument, buff without parameter, and the console's heal; /holy nothing and getlast
		// other print nothing.
		assertEquals("Op: §e[Holy]§9 You Need To Add A Players Name!\nOp: §e[Holy]§c That Player Is Not Online!\n"
				+ "Op: §e[Holy]§c You Need To Add The Argument : Placed Or Broken\nOp: §e[Holy]§c You Need To Add A Paramater <Speed, Strength, Jump>\n"
				+ "Console: §e[Holy]§c Only Players Can Use This Command!\n",
				run("Op /holy spy", "Op /holy spy Ghost", "Op /holy getlast", "Op /holy buff", "Op /holy nothing", "Op /holy getlast other", "console /holy heal"));
	}

	@Test
	void missingNodes() {
		String out = run("Bob /holy spy Op", "Bob /holy reload", "Bob /holy clearchat", "Bob /holy getlast broken", "Bob /holy heal",
				"Bob /holy buff speed", "Bob /holy die", "Bob /holy feed", "Bob status");
		// split with limit -1 keeps trailing empty strings, so pieces minus one counts the
		// occurrences: four refusals for holy.all, two for holy.use.
		assertEquals(4, out.split("You Do Not Have The Permission Node : holy.all", -1).length - 1);
		assertEquals(2, out.split("You Do Not Have The Permission Node : holy.use", -1).length - 1);
		// Bob's status shows no effect, damage or death got through.
		has(out, "You Dont Have The Permission Node : holy.donator\n", "Bob health 20.0 food 20 effects [] at");
		// A refused reload must not even announce itself.
		assertFalse(out.contains("Reload"));
	}

	@Test
	void buffsRefusedWhenActiveOrOff() throws IOException {
		// The first buff is granted and the second refused because Op already has an effect, so a
		// quoted 'true' still leaves buffs on.
		config("buffs: 'true'\n");
		has(run("Op /holy buff speed", "Op /holy buff jump"), "You All Ready Have One Of The Buffs Or Potion Effects!\n");
		config("buffs: false\n");
		assertEquals("Op: §e[Holy]§c Command Disabled!\n", run("Op /holy buff speed"));
	}

	@Test
	void globalEventsOff() throws IOException {
		// Every event line stays silent and getlast answers None, so block events are not even
		// recorded while global events are off.
		config("globalevents: 'false'\n");
		assertEquals("Op: §e[Holy] §cNone\n", run("join Carol", "Bob chat hi", "Bob place STONE 0 0 0", "Bob break 0 0 0", "Op kill Bob",
				"Op /holy getlast broken", "kick Carol x"));
	}

	@Test
	void flyingBlocksOff() throws IOException {
		config("flyingblocks: 'false'\n");
		String out = run("Op place STONE 0 0 0", "explode 0 0 0");
		// With flying blocks off, the stone is still a block after the listeners run, so explode
		// prints its drop line instead.
		has(out, "dropped STONE at Location{world=world,x=0.0,y=0.0,z=0.0}");
		assertFalse(out.contains("falling"));
	}
}
