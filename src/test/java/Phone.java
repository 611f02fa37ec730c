import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator, in-process, and plays it: keys go through the
 * emulator's display, and a frame is one paint of the current screen on the emulator's event
 * thread. The MIDlet's own tick is paused, so the test counts the frames.
 */
final class Phone {
    static BattlelineOkinawa_N40 midlet;
    static DisplayAccess access;
    static Image screen;

    static BattlelineOkinawa_N40 start() {
        return start("game.jad");
    }

    /** Starts the MIDlet with the app properties of the jad file. */
    static BattlelineOkinawa_N40 start(String jad) {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "128", "128", "--propertiesjad", jad, "BattlelineOkinawa_N40"});
        midlet = (BattlelineOkinawa_N40) MIDletBridge.getCurrentMIDlet();
        MIDletBridge.getMIDletAccess().pauseApp();
        access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        screen = Image.createImage(128, 128);
        return midlet;
    }

    static void onScreen(Runnable job) {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                job.run();
            } finally {
                done.countDown();
            }
        });
        try {
            Assert.assertTrue("the event thread is stuck", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The emulator queues key events, and a key that changes the screen queues the change: the
     * empty jobs after each key wait until both are done.
     */
    static void press(int... keys) {
        for (int key : keys) {
            access.keyPressed(key);
            access.keyReleased(key);
            onScreen(() -> { });
            onScreen(() -> { });
        }
    }

    static void frames(int count) {
        onScreen(() -> {
            Graphics g = screen.getGraphics();
            for (int i = 0; i < count; i++) {
                access.paint(g);
            }
        });
    }

    /** Plays frames until the condition holds; fails after max frames. */
    static void until(String what, BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            frames(1);
            Thread.yield();
        }
        Assert.fail("never: " + what);
    }

    /** Waits up to 10 s for what another thread does; fails after that. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        Assert.assertTrue("never: " + what, condition.getAsBoolean());
    }

    /** From the loading screen or the intro on to the menu. */
    static void toMenu() {
        until("intro", () -> !midlet.menu.state.equals("loading"), 100);
        until("menu", () -> {
            if (midlet.menu.state.equals("intro")) {
                press(-5);
            }
            return midlet.menu.state.equals("menu");
        }, 10);
    }

    /** Starts the MIDlet and plays through the menu's Start to level 1. */
    static BattleCanvas startGame() {
        start();
        toMenu();
        return play();
    }

    /** From the menu: Start, fire to skip the credits, then the loading screen until play. */
    static BattleCanvas play() {
        press(-5);
        until("the game shows", () -> access.getCurrent() == midlet.game, 20);
        frames(3);
        press(53);
        load();
        return midlet.game;
    }

    /**
     * The loading screen, started by fire or '0': its first frame starts the loading thread,
     * which a phone has its 55 frames of the bar to finish; the test gives it 200 ms.
     */
    static void load() {
        frames(1);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        until("play", () -> midlet.game.phase == 0, 100);
    }

    /**
     * Fixes the game's random draws at the value, so that of the spawns only those whose residue
     * it gives start; a new Random gives the real draws back.
     */
    static void dice(int value) {
        midlet.game.random = new Random() {
            @Override
            public int nextInt() {
                return value;
            }
        };
    }

    /** Moves the gun to the lane with '4' and '6'. */
    static void moveTo(int lane) {
        for (int i = 0; i < 3 && midlet.game.cannon.position != lane; i++) {
            press(midlet.game.cannon.position < lane ? 54 : 52);
            frames(3);
        }
        Assert.assertEquals(lane, midlet.game.cannon.position);
    }

    /** Ends level 1 or 2 as won, then '5' and '0' past its end screens until the next level plays. */
    static void winLevel() {
        if (BattleCanvas.level == 2) {
            Ship.sunk = 30;
        } else {
            Bomber.planesDown = 30;
        }
        until("end screen", () -> BattleCanvas.levelStage > 30, 40);
        press(53);
        frames(1);
        press(48);
        frames(1);
        load();
    }

    /** Ends the game as lost with the score: damage reaches 40, then '5' and '0' past the end screens. */
    static void lose(int score) {
        BattleCanvas.score = score;
        Bomber.damage = 40;
        until("statistics over", () -> BattleCanvas.levelStage > 30, 40);
        press(53);
        frames(1);
        Assert.assertEquals("GAME OVER", 1, midlet.game.endPhase);
        press(48);
        frames(1);
    }

    /** The colour of a pixel of the last frame, as 0xRRGGBB. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
