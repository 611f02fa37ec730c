import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. startApp makes the menu and the game, loads the stored top scores and shows the
 * menu. The canvases advance their state only when painted, so while the MIDlet runs a thread
 * repaints the current screen every 80 ms, about 12 frames a second.
 */
public final class BattlelineOkinawa_N40 extends MIDlet implements Runnable {
    Display display;
    MainMenuCanvas menu;
    BattleCanvas game;
    // splash: the loading screen's picture, dropped when the intro shows; the menu drops startScreen
    Image splash, startScreen;
    Sound music, sound;
    HighScoreCanvas highScoreCanvas;
    CompeteCanvas competeCanvas;
    ScoreScreen scoreScreen;
    Displayable previousScreen;
    Thread ticker;

    public final void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            try {
                splash = Image.createImage("/splash.png");
            } catch (Exception e) {
                System.out.println("splash " + e);
            }
            music = new Sound(523, 2000);
            sound = new Sound(220, 120);
            menu = new MainMenuCanvas(this);
            game = new BattleCanvas(this);
            TopScores.load(TopScores.names, TopScores.scores);
            display.setCurrent(menu);
        }
        ticker = new Thread(this);
        ticker.start();
    }

    public final void pauseApp() {
        ticker = null;
    }

    public final void destroyApp(boolean unconditional) {
        ticker = null;
    }

    public final void run() {
        while (ticker == Thread.currentThread()) {
            Displayable current = display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
            }
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
