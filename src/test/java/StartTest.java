import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The program's start and its end: the loading screen, the intro, and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void loadingScreenFillsItsBarThenTheIntroLeadsToTheMenu() {
        MainMenuCanvas menu = Phone.midlet.menu;
        assertEquals("loading", menu.state);
        Phone.until("bar half full", () -> menu.count > 55, 30);
        assertEquals(0xFF0000, Phone.pixel(12, 111));
        assertEquals(0x000000, Phone.pixel(114, 111));
        Phone.until("intro", () -> menu.state.equals("intro"), 30);
        Phone.press(-5);
        assertEquals("select before the intro shows", "intro", menu.state);
        Phone.frames(1);
        assertNull(Phone.midlet.splash);
        Phone.press(-5);
        assertEquals("menu", menu.state);
    }

    @Test
    public void menuExitEndsTheProgram() throws InterruptedException {
        Phone.toMenu();
        Phone.press(-1);
        // Exit ends the MIDlet's event queue, so the key goes in without waiting for it.
        Phone.access.keyPressed(-5);
        Phone.waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
