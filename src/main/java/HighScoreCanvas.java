import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The global scorecard: downloads the top ten names and scores from the score server, on a
 * thread of its own so the screen keeps painting, and lists them. The server's address is the
 * app property Score-Server. The right soft key goes back to the menu.
 */
public final class HighScoreCanvas extends FullCanvas implements Runnable {
    BattlelineOkinawa_N40 midlet;
    // the server's lines, "name score" each; null until they arrive
    String[] rows;
    String status = "Downloading...";

    HighScoreCanvas(BattlelineOkinawa_N40 midlet) {
        this.midlet = midlet;
        new Thread(this).start();
    }

    /** The body of the server's answer to path, or an IOException when it can't be reached. */
    static String fetch(BattlelineOkinawa_N40 midlet, String path) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-Server") + path);
        try {
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            StringBuffer body = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read()) {
                body.append((char) c);
            }
            in.close();
            return body.toString();
        } finally {
            connection.close();
        }
    }

    public final void run() {
        try {
            String body = fetch(midlet, "top");
            Vector lines = new Vector();
            for (int start = 0, end; (end = body.indexOf('\n', start)) != -1; start = end + 1) {
                lines.addElement(body.substring(start, end));
            }
            String[] list = new String[lines.size()];
            lines.copyInto(list);
            rows = list;
        } catch (Exception e) {
            status = "Server can't be reached";
        }
    }

    public final void paint(Graphics g) {
        int width = getWidth();
        g.setColor(80, 80, 80);
        g.fillRect(0, 0, width, getHeight());
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 0, 0);
        g.drawString("Global Scorecard", width / 2, 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        if (rows == null || rows.length == 0) {
            g.drawString(rows == null ? status : "No scores yet", width / 2, 50, Graphics.TOP | Graphics.HCENTER);
        } else {
            for (int i = 0; i < rows.length; i++) {
                int space = rows[i].lastIndexOf(' ');
                g.drawString((i + 1) + " " + rows[i].substring(0, space), 5, 14 + i * 10, Graphics.TOP | Graphics.LEFT);
                g.drawString(rows[i].substring(space + 1), width - 5, 14 + i * 10, Graphics.TOP | Graphics.RIGHT);
            }
        }
        g.drawString("Back", width - 2, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            midlet.menu.keyPressed(-7);
            midlet.display.setCurrent(midlet.menu);
        }
    }
}
