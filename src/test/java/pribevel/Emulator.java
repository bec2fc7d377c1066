/*
 * Test helper: starts the MIDlet in MicroEmulator's Headless mode in this JVM, and drives the
 * device as a user would: keys, taps, soft-key commands, a turn of the screen, and a look at what
 * the screen shows. Record stores are files in a fresh home folder, so they last across restarts
 * of the MIDlet in one test class and start empty in the next.
 */
package pribevel;

import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.ui.CommandUI;

final class Emulator {

    /** The device's key codes for up, down, select and the right soft key. */
    static final int UP = -1, DOWN = -2, SELECT = -5, RIGHT_SOFT = -7;

    /** The URLs the MIDlet asked the device to open, in order. */
    static final List<String> opened = new Vector<String>();

    static {
        try {
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Message.addListener((level, title, text, e) -> {
            int at = text.indexOf("URL:");
            if (at >= 0) {
                opened.add(text.substring(at + 4).trim());
            }
        });
    }

    static Pribevel start() {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
            "--resizableDevice", "240", "320", "pribevel.Pribevel"});
        return (Pribevel) MIDletBridge.getCurrentMIDlet();
    }

    static Pribevel startToMenu() {
        start();
        await("the main menu", () -> current() instanceof MainMenuCanvas);
        return (Pribevel) MIDletBridge.getCurrentMIDlet();
    }

    /** The device's display, or null once the MIDlet has ended. */
    static DisplayAccess display() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        return access == null ? null : access.getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int keyCode) {
        send(display -> display.keyPressed(keyCode));
    }

    static void tap(int x, int y) {
        send(display -> display.pointerPressed(x, y));
    }

    /** Sends an event and waits until the device has handled it, or the MIDlet has ended. */
    private static void send(Consumer<DisplayAccess> event) {
        Object midlet = MIDletBridge.getCurrentMIDlet();
        DisplayAccess display = display();
        event.accept(display);
        CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(done::countDown);
        await("the device to handle the input", () -> done.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** The labels of the current screen's soft-key commands. */
    static List<String> commands() {
        List<String> labels = new Vector<String>();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) ui).getCommand().getLabel());
        }
        return labels;
    }

    static void command(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            if (((CommandUI) ui).getCommand().getLabel().equals(label)) {
                display().commandAction(((CommandUI) ui).getCommand(), current());
                return;
            }
        }
        fail("no command " + label + " in " + commands());
    }

    /** Turns the device's screen to width x height. */
    static void turn(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        display().sizeChanged();
    }

    /** Paints the current screen, as the device does, and returns it: blank once the MIDlet has ended. */
    static Image screen() {
        Image image = Image.createImage(240, 320);
        DisplayAccess display = display();
        if (display != null) {
            display.paint(image.getGraphics());
        }
        return image;
    }

    /** The colour at x, y of the current screen, as 0xRRGGBB. */
    static int colour(int x, int y) {
        return colour(screen(), x, y);
    }

    static int colour(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** The colour of a resource image, whose placeholders are flat. */
    static int colour(String resource) throws Exception {
        return colour(Image.createImage(resource), 0, 0);
    }

    /** Writes a flat-colour PNG file, to serve as an ad. */
    static String png(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile("ad-", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Runs action and waits until the device is asked to open url. */
    static void expectOpen(String url, Runnable action) {
        opened.clear();
        action.run();
        await("a request to open " + url, () -> opened.contains(url));
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static boolean ended(Pribevel app) {
        return MIDletBridge.getCurrentMIDlet() != app;
    }
}
