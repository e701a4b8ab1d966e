/*
 * Tests drive the whole editor as a user would. Every action runs on the Swing event thread, and
 * windows are found by title with polling. Each test starts the program with start (or with main)
 * and then feeds key and mouse events straight to the editor panel. It checks the ball list's
 * text, preview size and position, option values, painted pixels or saved files. The app field
 * holds the program under test between helper calls, and closeAll disposes every window after each
 * test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the program as WillPangBallGen joins it: the "Editing Parameters" fields, GO, then the
 * editor's key and mouse events on the event thread, and the Options window.
 */
class WillPangBallGenTest {

    /**
     * Set on the event thread by start and read afterwards from the test thread, once onEdt has
     * returned.
     */
    WillPangBallGen app;

    @AfterEach
    void closeAll() throws Exception {
        // Disposing every window, leftover dialogs included, keeps shown from matching a window an
        // earlier test left open.
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    // ---- jobs 1 and 8: the about dialog ----

    @Test
    void startShowsAboutDialogThenSettings() throws Exception {
        // main gets its own thread so the test thread stays free to find and close the modal about
        // dialog, even if main blocks while that dialog is shown.
        new Thread(() -> WillPangBallGen.main(new String[0])).start();
        closeAbout();
        waitFor(() -> shown("Editing Parameters", Frame.class));
    }

    @Test
    void f5ShowsAboutDialogAgain() throws Exception {
        start("640", "480", "1.3");
        // invokeLater, not onEdt: if F5 opens a modal dialog on the event thread, invokeAndWait
        // would not return until the dialog closed, so closeAbout could never run.
        SwingUtilities.invokeLater(() -> app.ballGenPanel.keyPressedEvent(key(KeyEvent.VK_F5)));
        closeAbout();
    }

    // ---- job 2: GO ----

    @Test
    void goOpensEditorAtTypedSizeBesideOptions() throws Exception {
        start("500", "300", "2");
        assertEquals(500, app.getWidth());
        assertEquals(300, app.getHeight());
        // After GO the settings window must no longer be showing, and the shown "BallGen Options"
        // frame must be the app's own options window.
        assertNull(shown("Editing Parameters", Frame.class));
        assertSame(app.options, shown("BallGen Options", Frame.class));
        assertEquals(JFrame.EXIT_ON_CLOSE, app.getDefaultCloseOperation());            // job 10
        assertEquals(JFrame.EXIT_ON_CLOSE, app.options.getDefaultCloseOperation());
        assertEquals(82, app.ballGenPanel.currentBall.getBallPxlSize());               // size 4 at scale 2
    }

    @Test
    void fieldsThatDoNotParseFallBackToTheShownValues() throws Exception {
        // Empty and non-numeric text in all three fields; the asserts expect 640 by 480 and the
        // 1.3 scale that the other tests type in.
        start("", "tall", "big");
        assertEquals(640, app.getWidth());
        assertEquals(480, app.getHeight());
        // Selecting size 3 makes the pixel size depend on the fallback scale, so the scale
        // fallback is checked too.
        press(KeyEvent.VK_3);
        assertEquals(42, app.ballGenPanel.currentBall.getBallPxlSize());               // size 3 at 1.3
    }

    // ---- jobs 3 to 6: preview, size, place, remove ----

    @Test
    void previewFollowsMouseAndCursorKeysAndHidesOutside() throws Exception {
        start("640", "480", "1.3");
        // With step 5, the preview moves from (100,50) to (105,50) on right and then to (105,55)
        // on down.
        app.options.setStepRate(5);
        mouse(MouseEvent.MOUSE_MOVED, 100, 50);
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_DOWN);
        assertEquals(105, app.ballGenPanel.currentBall.getX());
        assertEquals(55, app.ballGenPanel.currentBall.getY());
        // x = 700 lies beyond the 640-pixel width, so the preview is cleared; key 2 pressed
        // meanwhile still sets the size the next preview takes when the mouse re-enters.
        mouse(MouseEvent.MOUSE_EXITED, 700, 55);
        assertNull(app.ballGenPanel.currentBall);
        press(KeyEvent.VK_2);
        mouse(MouseEvent.MOUSE_ENTERED, 105, 55);
        assertEquals(2, app.ballGenPanel.currentBall.getBallSize());
    }

    @Test
    void clickSpaceAndEnterPlaceBallsWithOptionsAndSize() throws Exception {
        start("640", "480", "1.3");
        app.options.setInitialVelocity(7);
        app.options.setHorDirection(-1);
        mouse(MouseEvent.MOUSE_MOVED, 30, 40);
        press(KeyEvent.VK_2);
        assertEquals(2, app.ballGenPanel.currentBall.getBallSize());
        // Each placed ball records size, velocity and direction as they are at that moment: the
        // click gives size 2 with 7 and -1, space after key 1 gives size 1, and enter after the
        // velocity change and key 4 gives size 4 with -3.
        mouse(MouseEvent.MOUSE_PRESSED, 30, 40);
        press(KeyEvent.VK_1);
        press(KeyEvent.VK_SPACE);
        app.options.setInitialVelocity(-3);
        press(KeyEvent.VK_4);
        press(KeyEvent.VK_ENTER);
        assertEquals("B 30,40,2,7,-1\nB 30,40,1,7,-1\nB 30,40,4,-3,-1", app.ballGenPanel.balls.toString());
    }

    @Test
    void backspaceRemovesLastBallAndCClearsAll() throws Exception {
        start("640", "480", "1.3");
        // Places three balls at x = 10, 20 and 30 with the defaults the asserts show: size 4,
        // velocity 0, direction 1.
        for (int x = 10; x <= 30; x += 10) {
            mouse(MouseEvent.MOUSE_MOVED, x, 5);
            press(KeyEvent.VK_SPACE);
        }
        press(KeyEvent.VK_BACK_SPACE);
        assertEquals("B 10,5,4,0,1\nB 20,5,4,0,1", app.ballGenPanel.balls.toString());
        press(KeyEvent.VK_C);
        assertEquals("", app.ballGenPanel.balls.toString());
        // Backspace on an empty list must leave it empty rather than fail.
        press(KeyEvent.VK_BACK_SPACE);                                                   // nothing left
        assertEquals("", app.ballGenPanel.balls.toString());
    }

    @Test
    void placedBallIsPaintedFromSpriteSheetAndGoneAfterBackspace() throws Exception {
        start("640", "480", "1.3");
        mouse(MouseEvent.MOUSE_MOVED, 50, 50);
        press(KeyEvent.VK_SPACE);
        // Moving the preview out leaves only the placed ball to paint; pixel (600,400) lies far
        // from it and serves as the background colour.
        mouse(MouseEvent.MOUSE_EXITED, 700, 50);
        BufferedImage shot = paint();
        int background = shot.getRGB(600, 400);
        // 26 is about half of 53, so this pixel lies inside the ball drawn at (50,50).
        assertNotEquals(background, shot.getRGB(50 + 26, 50 + 26));                    // a 53-pixel ball
        press(KeyEvent.VK_BACK_SPACE);
        assertEquals(background, paint().getRGB(50 + 26, 50 + 26));
    }

    // ---- job 7: modes ----

    @Test
    void modeKeysSetDirectionToggleAndRandomVelocity() throws Exception {
        start("640", "480", "1.3");
        // Hiding the preview before the baseline paint means the later pixel comparison can only
        // pick up the mode status text.
        mouse(MouseEvent.MOUSE_EXITED, 700, 50);
        BufferedImage plain = paint();
        press(KeyEvent.VK_Z);
        assertEquals(-1, app.options.getHorDirection());
        press(KeyEvent.VK_A);
        assertEquals(1, app.options.getHorDirection());

        // With toggling on, successive placements alternate direction, 1 then -1, while the option
        // itself is left at 1.
        press(KeyEvent.VK_T);
        press(KeyEvent.VK_SPACE);
        press(KeyEvent.VK_SPACE);
        assertEquals("B 0,0,4,0,1\nB 0,0,4,0,-1", app.ballGenPanel.balls.toString());
        assertEquals(1, app.options.getHorDirection());
        // The second T turns toggling off, and C empties the list so the random-velocity ball is
        // entry 0.
        press(KeyEvent.VK_T);
        press(KeyEvent.VK_C);

        press(KeyEvent.VK_R);
        BufferedImage modes = paint();
        // 100 lies outside the asserted range, so a ball inside it proves the velocity was drawn
        // at random, and the option is then expected to hold the drawn value.
        app.options.setInitialVelocity(100);
        press(KeyEvent.VK_SPACE);
        int v = ((Ball) app.ballGenPanel.balls.ballLinkedList.get(0)).getU();
        assertTrue(v >= -15 && v <= 14, "random velocity " + v);
        assertEquals(v, app.options.getInitialVelocity());
        boolean statusShown = false;
        // Scans the top-left 120 by 12 pixels for any change from the plain paint, where the
        // status text is expected.
        for (int x = 0; x < 120; x++) for (int y = 0; y < 12; y++) statusShown |= plain.getRGB(x, y) != modes.getRGB(x, y);
        assertTrue(statusShown, "Random Velocity is shown");
    }

    // ---- job 9: save ----

    @Test
    void saveWritesNumberedFilesAndReportsIoError(@TempDir Path dir) throws Exception {
        start("640", "480", "1.3");
        JTextField file = null;
        // The options window has several text fields, so the file-name field is found by its
        // default text.
        for (JTextField f : all(app.options, JTextField.class)) {
            if (f.getText().equals("WillPang balls")) file = f;
        }
        // Each save writes the typed base name plus a counter and ".wplb": the first save gives
        // level0.wplb and the second level1.wplb.
        file.setText(dir.resolve("level").toString());
        mouse(MouseEvent.MOUSE_MOVED, 12, 34);
        press(KeyEvent.VK_SPACE);
        press(KeyEvent.VK_SPACE);
        onEdt(() -> app.options.printAll());
        assertEquals("B 12,34,4,0,1\nB 12,34,4,0,1", Files.readString(dir.resolve("level0.wplb")));
        press(KeyEvent.VK_C);
        onEdt(() -> app.options.printAll());
        // Saving after C writes an empty file.
        assertEquals("", Files.readString(dir.resolve("level1.wplb")));

        // A path inside a missing directory makes the write fail; the modal "IO Error" dialog
        // would block invokeAndWait, so printAll runs through invokeLater while the test polls for
        // the dialog.
        file.setText(dir.resolve("missing").resolve("level").toString());
        SwingUtilities.invokeLater(() -> app.options.printAll());
        Window error = waitFor(() -> shown("IO Error", Dialog.class));
        onEdt(error::dispose);
    }

    // ---- helpers ----

    /** Opens the settings window, types the three fields, presses GO and waits for the first paint. */
    void start(String width, String height, String scale) throws Exception {
        onEdt(() -> app = new WillPangBallGen());
        Window params = waitFor(() -> shown("Editing Parameters", Frame.class));
        onEdt(() -> {
            // Relies on all returning fields in component order, with width, height and scale
            // first.
            List<JTextField> fields = all(params, JTextField.class);
            fields.get(0).setText(width);
            fields.get(1).setText(height);
            fields.get(2).setText(scale);
            // Calls the GO action directly instead of clicking the button.
            app.startApp();
        });
        // The panel's g field becoming non-null is taken as the sign of the first paint.
        waitFor(() -> app.ballGenPanel.g);
    }

    void press(int keyCode) throws Exception {
        onEdt(() -> app.ballGenPanel.keyPressedEvent(key(keyCode)));
    }

    KeyEvent key(int keyCode) {
        // A key press with no modifiers and no key character, handed straight to keyPressedEvent
        // instead of being posted to the event queue.
        return new KeyEvent(app, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }

    void mouse(int id, int x, int y) throws Exception {
        BallGenPanel p = app.ballGenPanel;
        // dispatchEvent delivers the event at once to the panel's listeners, with a click count of
        // 1 and no popup trigger.
        onEdt(() -> p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), 0, x, y, 1, false)));
    }

    BufferedImage paint() throws Exception {
        BallGenPanel p = app.ballGenPanel;
        // Waits until the sprite sheet has fully loaded, so pixels are not read from an image
        // still loading.
        MediaTracker tracker = new MediaTracker(p);
        tracker.addImage(p.ballImage, 0);
        tracker.waitForID(0);
        // Paints into an offscreen image of the panel's size so pixels can be read with getRGB.
        BufferedImage image = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            Graphics g = image.createGraphics();
            p.paint(g);
            g.dispose();
        });
        return image;
    }

    /** Waits for the modal about dialog, checks what it shows, and closes it. */
    static void closeAbout() throws Exception {
        Window about = waitFor(() -> shown(WillPangBallGen.PROGRAM_NAME, Dialog.class));
        assertTrue(((Dialog) about).isModal());
        assertNull(shown("Editing Parameters", Frame.class));
        String text = "";
        // Joins all label texts, so the checks don't depend on label order.
        for (JLabel l : all(about, JLabel.class)) text += l.getText() + "\n";
        assertTrue(text.contains(WillPangBallGen.PROGRAM_NAME), text);
        assertTrue(text.contains(WillPangBallGen.VERSION_NUMBER), text);
        assertTrue(text.contains(WillPangBallGen.DATE_CREATED), text);
        onEdt(about::dispose);
    }

    /**
     * Returns the first showing window of the type whose title matches, else null, so it can be
     * passed to waitFor; every caller passes Frame or Dialog, so the Dialog cast holds.
     */
    static Window shown(String title, Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (!w.isShowing() || !type.isInstance(w)) continue;
            if (title.equals(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle())) return w;
        }
        return null;
    }

    /**
     * Depth-first in component order, so nested fields come back in the order they were laid out.
     */
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static void onEdt(Runnable r) throws Exception {
        // invokeAndWait rethrows an exception from r wrapped in InvocationTargetException, so a
        // failed assertion inside still fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        // Up to 200 polls 50 ms apart, about ten seconds, returning the first non-null result;
        // fail throws, so its return value is never used.
        for (int i = 0; i < 200; i++) {
            T t = c.call();
            if (t != null) return t;
            Thread.sleep(50);
        }
        return fail("timed out");
    }
}
