/*
 * Runs the plugin end to end through Server.main: each test feeds player command lines on
 * System.in, captures System.out, and checks the printed replies, sounds and console commands.
 * removeConfig deletes the config file before every test, so each test starts without one unless
 * it writes its own first. A config passed to run is written only after the plugin has been
 * enabled, and Admin is always the sole op.
 */
package me.torsavel.adminbodyguard;

import static java.nio.charset.StandardCharsets.UTF_8;
import static me.torsavel.adminbodyguard.adminbodyguard.Prefix;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdminBodyguardTest {
	static final Path CONFIG = Paths.get("plugins/Admin-Bodyguard/config.yml");

	@BeforeEach
	void removeConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	static void writeConfig(String yaml) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, yaml.getBytes(UTF_8));
	}

	/** Runs the server with the op Admin and returns what it printed. */
	static String run(String configAfterEnable, String... lines) throws Exception {
		// Contributes no bytes. Its first read comes when the server starts reading lines after
		// onEnable. That read writes configAfterEnable, if given, and reports end of stream, so
		// the command lines follow.
		InputStream enabled = new InputStream() {
			@Override
			public int read() throws IOException {
				if (configAfterEnable != null)
					writeConfig(configAfterEnable);
				return -1;
			}
		};
		// Must be in place before Server.main builds its Scanner over System.in. The newlines make
		// each element of lines one player command.
		System.setIn(new SequenceInputStream(enabled, new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8))));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(new String[] {"Admin"});
		} finally {
			System.setOut(out);
		}
		return new String(printed.toByteArray(), UTF_8);
	}

	static int count(String text, String part) {
		// The limit of -1 keeps trailing empty pieces, so a match at the very end still counts.
		// count("ab,", ",") splits into ["ab", ""] and gives 1, where the default limit would drop
		// the empty piece and give 0.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void enablingWritesTheDefaultConfig() throws Exception {
		run(null);
		assertTrue(new String(Files.readAllBytes(CONFIG), UTF_8).contains("Name1: Admin"));
	}

	@Test
	void enablingAddsMissingDefaultsToAnExistingConfig() throws Exception {
		writeConfig("Name1: Boss\n");
		// Name1 now names Boss, so only the first line should end in the console ban. The reason
		// key is absent from the written file, so finding it afterwards shows the shipped defaults
		// were added.
		String printed = run(null, "Griefer /ban Boss", "Griefer /ban Admin");
		assertEquals(1, count(printed, "CONSOLE runs /ban Griefer You tried to ban an admin"));
		assertTrue(new String(Files.readAllBytes(CONFIG), UTF_8).contains("reason: You tried to ban an admin"));
	}

	@Test
	void opsGetHelpInfoAndVersion() throws Exception {
		String printed = run(null, "Admin /adminbodyguard help", "Admin /adminbodyguard info", "Admin /adminbodyguard Version");
		assertTrue(printed.contains("Admin <- " + Prefix + "§6/adminbodyguard version"));
		assertTrue(printed.contains("Admin <- " + Prefix + "Author: [ExampleDev]"));
		assertEquals(2, count(printed, "Admin <- " + Prefix + "Version: 1.0.0"));
	}

	@Test
	void reloadShowsTheChangedMessage() throws Exception {
		// The reload message is written only after enable, so only the reload command can pick it
		// up. Its &b is expected back as §b.
		String printed = run("reloadmessage: '&bDone'", "Admin /adminbodyguard reload");
		assertTrue(printed.contains("Admin <- " + Prefix + "§bDone"));
	}

	@Test
	void banningAShieldedNameBansThePlayerInstead() throws Exception {
		// The first six lines vary case, alias, namespace prefix, spacing and extra arguments, and
		// every one must be cancelled, hence no "Griefer runs". Other's ban of an unshielded name
		// goes through untouched.
		String printed = run(null, "Griefer /ban admin", "Griefer /EBAN Owner", "Griefer /BanIp moderator", "Griefer /ban Helper",
				"Griefer /ban Admin spam", "Griefer /minecraft:ban  Owner", "Other /ban Steve");
		assertFalse(printed.contains("Griefer runs"));
		assertEquals(6, count(printed, "Griefer <- " + Prefix + "§cYou must not ban this player!"));
		assertEquals(6, count(printed, "Griefer hears HORSE_DEATH"));
		assertEquals(6, count(printed, "CONSOLE runs /ban Griefer You tried to ban an admin"));
		assertTrue(printed.contains("Other runs /ban Steve"));
		assertFalse(printed.contains("Other <-"));
	}

	@Test
	void othersGetNothingAndOpsAHintForAnUnknownSubcommand() throws Exception {
		String printed = run(null, "Guest /adminbodyguard help", "Admin /adminbodyguard", "Admin /adminbodyguard x", "Admin /adminbodyguard help x");
		assertFalse(printed.contains("Guest <-"));
		assertEquals(3, count(printed, "Admin <- " + Prefix + "Please use §6/adminbodyguard help"));
	}
}
