/*
 * Tests the global scorecard and competing against ScoreServer, started in-process on a port the
 * system picks, with a temporary jad whose Score-Server property points the MIDlet at it. The
 * network work runs off the event thread, so the helpers wait in real time with waitFor rather
 * than in frames. Name order runs the submit test against the empty server first, then the test
 * that stops the server.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The global scorecard and compete, against a stand-in score server of the tests' own on a free
 * port, so that the README's server on 8765 may run beside them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScorecardTest {
    static MainMenuCanvas menu;
    static HttpServer server;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system pick a free port; getPort reads back the one chosen.
        server = ScoreServer.start(0);
        File jad = File.createTempFile("scorecard", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), ("Score-Server: http://localhost:" + server.getAddress().getPort() + "/\n").getBytes());
        menu = Phone.start(jad.getPath()).menu;
        Phone.toMenu();
    }

    /** From the menu: Global Scorecard, Continue, and the download. */
    static HighScoreCanvas scorecard() throws InterruptedException {
        // Three downs reach item 3, whose state is "HOF"; -6 continues to the download.
        Phone.press(-2, -2, -2, -5);
        assertEquals("HOF", menu.state);
        Phone.press(-6);
        Phone.until("the scorecard", () -> Phone.access.getCurrent() == Phone.midlet.highScoreCanvas, 10);
        HighScoreCanvas scorecard = Phone.midlet.highScoreCanvas;
        // Done once rows is set or the status no longer starts with "Down".
        Phone.waitFor("downloaded", () -> scorecard.rows != null || !scorecard.status.startsWith("Down"));
        return scorecard;
    }

    /** After a game that beat none of the top five: wannacompete, Yes, the name "AB", fire. */
    static CompeteCanvas compete(int score) throws InterruptedException {
        // Five local scores from 1000 to 5000, with an empty sixth, so a game lost with 700 or 300
        // beats none of them and ends on the wannacompete question.
        TopScores.save(new String[] {"E", "D", "C", "B", "A", ""}, new int[] {5000, 4000, 3000, 2000, 1000, 0});
        Phone.play();
        Phone.lose(score);
        Phone.until("wannacompete", () -> Phone.access.getCurrent() == menu, 10);
        Phone.press(-6);
        Phone.until("compete", () -> Phone.access.getCurrent() == Phone.midlet.competeCanvas, 10);
        CompeteCanvas compete = Phone.midlet.competeCanvas;
        Phone.press(-4, -1, -5);
        // Done once the status no longer starts with "Send".
        Phone.waitFor("answered", () -> !compete.status.startsWith("Send"));
        return compete;
    }

    @Test
    public void competeSendsTheScoreThenTheScorecardListsIt() throws InterruptedException {
        HighScoreCanvas scorecard = scorecard();
        // The fresh server lists nothing, so rows is an empty array.
        assertArrayEquals(new String[0], scorecard.rows);
        Phone.press(-7);
        CompeteCanvas compete = compete(700);
        // With no stored score yet, submit puts 700 at place 0 and answers rank 1.
        assertEquals("Global rank: 1", compete.status);
        Phone.press(-7);
        assertArrayEquals(new String[] {"AB 700"}, scorecard().rows);
        Phone.press(-7);
    }

    @Test
    public void unreachableServerIsSaidOnBothScreens() throws InterruptedException {
        // Stopping at once makes both the download and the submit fail to connect.
        server.stop(0);
        assertEquals("Server can't be reached", scorecard().status);
        Phone.press(-7);
        assertEquals("Server can't be reached", compete(300).status);
    }
}
