/*
 * Integration tests that start the Sonic MIDlet once in a headless emulator, wait until a
 * GameCanvas is current and then watch its MusicPlayer. waitFor polls up to 500 times at 10 ms,
 * about five seconds, before giving up. The tests share one MIDlet, one player and the static
 * paused flag, so each waits for track 0 before it asserts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SonicTest
{
    private static MIDletAccess access;
    private static MusicPlayer music;
    private static boolean soundPlayed;

    /**
     * The emulator starts the MIDlet once; the start-up sound is seen here, since it lasts about a
     * second and the tests run in any order.
     */
    @BeforeClass
    public static void startMIDlet() throws Exception
    {
        // Set before the emulator starts, so AWT opens no window.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "Sonic"});
        access = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        assertTrue(waitFor(() -> access.getDisplayAccess().getCurrent() instanceof GameCanvas));
        music = ((GameCanvas) access.getDisplayAccess().getCurrent()).music;
        // Stored rather than asserted, so a missed sound fails only the test that checks it.
        soundPlayed = waitFor(() -> music.currentTrack == 20);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; (i < 500) && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
        }
        // Checks once more after the loop so the result holds the latest value, false on timeout.
        return condition.getAsBoolean();
    }

    @Test
    public void startShowsCanvasAndPlaysSoundThenTitle() throws Exception
    {
        assertTrue(soundPlayed);
        assertTrue(waitFor(() -> music.currentTrack == 0));
    }

    @Test
    public void pauseStopsMusicAndKeyResumes() throws Exception
    {
        assertTrue(waitFor(() -> music.currentTrack == 0));
        access.pauseApp();
        assertTrue(GameState.paused);
        // The pause stopped the title music, clearing currentTrack.
        assertEquals(-1, music.currentTrack);

        // A second pause while paused is skipped, so music played meanwhile goes on.
        music.play(0, -1, false);
        access.pauseApp();
        // Track 0 still current shows the second pauseApp did not stop it.
        assertEquals(0, music.currentTrack);
        // Stopped again so the key press below is what restarts track 0.
        music.stop();

        access.getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
        assertTrue(waitFor(() -> !GameState.paused && (music.currentTrack == 0)));
    }

    @Test
    public void supportsAlphaOnDefaultDevice()
    {
        assertTrue(Sonic.supportsAlpha());
    }
}
