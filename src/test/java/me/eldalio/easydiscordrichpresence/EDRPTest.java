/*
 * Runs the mod the way a player would and checks what it printed and the config file it left
 * behind. Each test launches GameLauncher in a child JVM with this run's classpath, a side and a
 * fresh game folder, then types chat lines into the child's standard input. It asserts on the
 * merged output and on the TOML file in that folder. The folder outlives every play call within a
 * test, so a second call sees the config the first one wrote, which is how the tests check that
 * values persist.
 */
package me.eldalio.easydiscordrichpresence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as a player runs it: the game stand-in is started with the mod in its own JVM, each
 * line is typed in chat, and what the game printed and the config file are read back.
 */
class EDRPTest {

    /**
     * JUnit gives each test method its own empty folder, so no config carries over from one test
     * to another.
     */
    @TempDir
    Path gameDir;

    /**
     * Returns everything the game printed, standard error included, and fails the test with that
     * output as the message if the game exits with a nonzero code.
     */
    private String play(String side, String... chat) throws Exception {
        // Uses the same java binary and classpath as the test run, so the mod and the host classes
        // resolve alike; the arguments follow the order GameLauncher reads them in: side, mod
        // class, game folder.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), GameLauncher.class.getName(), side,
                EDRP.class.getName(), gameDir.toString()).redirectErrorStream(true).start();
        // Closing the writer ends the child's input, which ends its read loop and lets the game
        // exit; without it, readAllBytes below would wait forever. Each line gets a newline so
        // readLine returns it whole.
        try (Writer input = new OutputStreamWriter(game.getOutputStream())) {
            for (String line : chat) {
                input.write(line + "\n");
            }
        }
        // Reading to end of stream waits until the child closes its output, so the output is
        // complete before waitFor gets the exit code.
        String output = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    private Path configFile() {
        // For example, config/<MOD_ID>-client.toml under this test's folder.
        return gameDir.resolve("config/" + EDRP.MOD_ID + "-client.toml");
    }

    private String config() throws IOException {
        return Files.readString(configFile());
    }

    /** A file as a player who set the mod up has it; the entries it lacks get their defaults. */
    private void configure(String applicationID, boolean timestampEnabled) throws IOException {
        // Creating the folder first lets configure run before any play. Only four entries are
        // written and the rest take their defaults on load; autoChatSetup is false so the chat
        // setup stays out of the way.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "applicationID = \"" + applicationID + "\"\ndetails = \"Building\"\n"
                + "timestampEnabled = " + timestampEnabled + "\nautoChatSetup = false\n");
    }

    private static String lastPresence(String output) {
        // Keeps the text from the last presence print to the end of its line. If no presence was
        // printed, lastIndexOf gives -1 and substring throws, which fails the test.
        return output.substring(output.lastIndexOf("[Discord] Presence")).lines().findFirst().get();
    }

    @Test
    void clientCreatesTheConfigAndKeepsItsValues() throws Exception {
        // With no file yet, the first start writes every entry with its default.
        play("client");
        String[] entries = {"applicationID = \"YOUR APPLICATION ID HERE\"", "details = \"Test Details\"",
                "state = \"Test State\"", "largeImageKey = \"NAME OF LARGE IMAGE\"",
                "largeImageText = \"Test Large Image Text.\"", "smallImageKey = \"NAME OF SMALL IMAGE\"",
                "smallImageText = \"Test Small Image Text\"", "timestampEnabled = true", "autoChatSetup = true"};
        String config = config();
        for (String entry : entries) {
            assertTrue(config.contains(entry), entry);
        }
        // Nine comment lines, matching the nine entries listed above.
        assertEquals(9, config.lines().filter(line -> line.startsWith("#")).count());

        // Edits the file between runs to check that a restart keeps a player's value rather than
        // resetting it.
        Files.writeString(configFile(), config().replace("Test State", "Mining"));
        play("client");
        assertTrue(config().contains("state = \"Mining\""));
        assertTrue(config().contains("autoChatSetup = true"));
    }

    @Test
    void dedicatedServerOnlyLogsTheError() throws Exception {
        String output = play("server");
        assertTrue(output.startsWith("[ERROR] Easy Discord Rich Presence is a client side mod"), output);
        // A single output line: the server side prints only the error and creates no config
        // folder.
        assertEquals(1, output.lines().count(), output);
        assertFalse(Files.exists(gameDir.resolve("config")));
    }

    @Test
    void clientSetupShowsThePresenceOnlyWithANumericId() throws Exception {
        String output = play("client");
        assertTrue(output.contains("[ERROR] Invalid application ID! (YOUR APPLICATION ID HERE)"));
        assertTrue(output.contains("[ERROR] Temporally disabling Discord Rich Presence!"));
        assertFalse(output.contains("[Discord] Presence"));

        // A numeric ID connects; the second run with the timestamp off checks that startTimestamp
        // drops out of the presence line.
        configure("123", true);
        output = play("client");
        assertTrue(output.contains("[Discord] Connected with application ID 123"));
        assertTrue(lastPresence(output).contains("details=Building, state=Test State"));
        assertTrue(lastPresence(output).contains("startTimestamp="));

        configure("123", false);
        assertFalse(lastPresence(play("client")).contains("startTimestamp="));
    }

    @Test
    void gameExitShutsDiscordDown() throws Exception {
        configure("123", true);
        // endsWith proves that the shutdown messages come last, after the input has run out.
        assertTrue(play("client").endsWith("[INFO] Shutting down DiscordHook.\n[Discord] Shut down\n"));
    }

    @Test
    void chatSetupSavesTheAnswersAndShowsThePresence() throws Exception {
        // "abc" is rejected as an ID before "123" is accepted. The asserts below show that each
        // "nothing" leaves its entry empty: state, largeImageKey and smallImageKey.
        String output = play("client", "yes", "no", "done", "abc", "123", "My Details", "nothing", "nothing",
                "Large Text", "nothing", "Small Text", "yes");
        assertTrue(output.contains("Invalid Application ID."));
        // The setup takes every one of these lines, so none reaches the server.
        assertFalse(output.contains("[Sent to server]"), output);
        String config = config();
        for (String entry : new String[] {"applicationID = \"123\"", "details = \"My Details\"", "state = \"\"",
                "largeImageKey = \"\"", "largeImageText = \"Large Text\"", "smallImageKey = \"\"",
                "smallImageText = \"Small Text\"", "timestampEnabled = true"}) {
            assertTrue(config.contains(entry), entry);
        }
        assertTrue(output.contains("[Discord] Connected with application ID 123"));
        assertTrue(lastPresence(output).startsWith("[Discord] Presence of 123: details=My Details, state=, "
                + "largeImageKey=, largeImageText=Large Text, smallImageKey=, smallImageText=Small Text, startTimestamp="));
    }

    @Test
    void chatSetupEndsOnNoCancelAndStop() throws Exception {
        // Once "no" (or later "cancel") ends the setup, the next line goes to the server as typed.
        String output = play("client", "no", "hello");
        assertTrue(output.contains("Setup canceled."));
        assertTrue(output.contains("[Sent to server] hello"));

        output = play("client", "yes", "cancel", "hello");
        assertTrue(output.contains("Setup canceled."));
        assertTrue(output.contains("[Sent to server] hello"));

        // "stop" writes autoChatSetup = false, so the next start reports the setup as done.
        assertTrue(play("client", "stop").contains("Disabling auto chat setup."));
        assertTrue(config().contains("autoChatSetup = false"));
        assertTrue(play("client").contains("EDRP already setup!"));
    }

    @Test
    void configuredFileSkipsTheSetup() throws Exception {
        play("client");
        // With timestampEnabled moved off its default, the run skips the setup and passes "yes" on
        // to the server.
        Files.writeString(configFile(), config().replace("timestampEnabled = true", "timestampEnabled = false"));
        String output = play("client", "yes");
        assertTrue(output.contains("EDRP already setup!"));
        assertFalse(output.contains("Chat Setup"));
        assertTrue(output.contains("[Sent to server] yes"));
    }

    @Test
    void helpForBareUnknownAndAnyCaseCommands() throws Exception {
        configure("123", true);
        String output = play("client", "/discord", "/EDRP", "/Discord foo", "/discord foo bar");
        // The split count minus one gives the number of occurrences; each of the four commands,
        // bare or unknown and in any case, shows the help.
        assertEquals(4, output.split("Wrong command input!").length - 1);
        assertTrue(output.contains("[Chat] https://edrp-docs.example/commands/"));
        assertFalse(output.contains("[Sent to server]"));
    }

    @Test
    void restartReconnectsOnlyWithALongId() throws Exception {
        configure("123", true);
        String output = play("client", "/discord restart");
        // Keeps only the output from the first shutdown on, so the asserts can't match the
        // messages printed at startup.
        String restarted = output.substring(output.indexOf("[Discord] Shut down"));
        assertTrue(restarted.contains("[Discord] Connected with application ID 123"));
        assertTrue(restarted.contains("Easy Discord Rich Presence has been restarted!"));
        assertTrue(lastPresence(restarted).startsWith("[Discord] Presence of 123"));

        // "1.5" is not accepted as an ID on restart, so no presence is shown.
        configure("1.5", true);
        output = play("client", "/discord restart");
        assertTrue(output.contains("Application ID incorrect."));
        assertFalse(output.contains("[Discord] Presence"));
    }

    @Test
    void timestampIsSavedAndShownOrDropped() throws Exception {
        configure("123", false);
        String output = play("client", "/discord timestamp true", "/discord timestamp false", "/discord timestamp maybe");
        // The slice between the two messages holds the presence shown while the timestamp was on.
        // The last presence overall comes after it was turned off. "maybe" is rejected, and the
        // file keeps false.
        String enabled = output.substring(output.indexOf("Enabled timestamp!"), output.indexOf("Disabled timestamp!"));
        assertTrue(lastPresence(enabled).contains("startTimestamp="));
        assertFalse(lastPresence(output).contains("startTimestamp="));
        assertTrue(output.contains("Invalid argument!"));
        assertTrue(output.contains("Usage: [/discord timestamp true] or [/discord timestamp false]"));
        assertTrue(config().contains("timestampEnabled = false"));
    }

    @Test
    void presenceTextsAreSavedWithTheirCaseAndSpacing() throws Exception {
        configure("123", true);
        // Subcommands match in any case, while values keep their case and double spaces; the
        // second start reads them back from the file.
        play("client", "/discord text1 Big  Day", "/discord TEXT2 In The End", "/discord largeimage Logo",
                "/discord smallimage Icon", "/discord largeimagetext Large Text", "/discord smallimagetext Small Text");
        String output = play("client");
        assertTrue(lastPresence(output).startsWith("[Discord] Presence of 123: details=Big  Day, state=In The End, "
                + "largeImageKey=Logo, largeImageText=Large Text, smallImageKey=Icon, smallImageText=Small Text"));
        assertTrue(config().contains("details = \"Big  Day\""));
    }

    @Test
    void applicationIdIsSavedOnlyWhenNumeric() throws Exception {
        configure("123", true);
        // A non-numeric ID is refused and the saved ID stays 123.
        assertTrue(play("client", "/discord id abc").contains("Input is not a number: abc"));
        assertTrue(config().contains("applicationID = \"123\""));

        String output = play("client", "/discord id 456");
        assertTrue(config().contains("applicationID = \"456\""));
        assertTrue(output.contains("[Discord] Connected with application ID 456"));
        assertTrue(lastPresence(output).startsWith("[Discord] Presence of 456"));
    }

    @Test
    void ordinaryChatIsSentUntouched() throws Exception {
        configure("123", true);
        // A line that only contains the command, not starting with it, is sent as typed, spacing
        // included.
        assertTrue(play("client", "Hello  there /discord").contains("[Sent to server] Hello  there /discord"));
    }
}
