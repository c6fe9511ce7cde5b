/*
 * Unit tests for MusicPlayer, built with a null argument and, like the game, given 21 named tracks
 * and setState(1). setUp records the shared active flag and tearDown stops playback and puts that
 * flag back, so tests leave no state behind. The tests read the private player field by reflection
 * to check when play reuses its Player and when it builds a new one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MusicPlayerTest
{
    private boolean wasActive;
    private MusicPlayer music;

    @Before
    public void setUp()
    {
        // flags is static and shared with the game's player, so each test puts it back.
        this.wasActive = MusicPlayer.isActive();
        // GameCanvas passes itself here; these tests pass null.
        this.music = new MusicPlayer(null);
        this.music.trackNames = new String[21];
        for (int i = 0; i < this.music.trackNames.length; i++)
        {
            this.music.trackNames[i] = "track" + i;
        }
        this.music.setState(1);
    }

    @After
    public void tearDown()
    {
        this.music.stop();
        // Restores state 1 or 0 to match what isActive was before the test.
        this.music.setState(this.wasActive ? 1 : 0);
    }

    private Player player() throws Exception
    {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        // Returns the exact object held, so assertSame and assertNotSame compare identities.
        return (Player) field.get(this.music);
    }

    @Test
    public void setStateFallsBackToZero()
    {
        assertTrue(MusicPlayer.isActive());
        // 2 and 3 need sequenceNames, which nothing sets.
        for (int state : new int[] {0, 2, 3, 4})
        {
            // Turning music back on first shows that each of 0, 2, 3 and 4 on its own switches it
            // off.
            this.music.setState(1);
            this.music.setState(state);
            assertFalse(MusicPlayer.isActive());
        }
        // With no names even state 1 fails, so setState checks trackNames.
        this.music.trackNames = null;
        this.music.setState(1);
        assertFalse(MusicPlayer.isActive());
    }

    @Test
    public void playRebuildsOnlyWhenForcedOrNotStarted() throws Exception
    {
        this.music.play(0, -1, false);
        assertEquals(0, this.music.currentTrack);
        Player first = this.player();
        assertEquals(Player.STARTED, first.getState());
        // The same unforced call while the Player is STARTED keeps that object.
        this.music.play(0, -1, false);
        assertSame(first, this.player());
        // true forces a new Player although the old one is still started.
        this.music.play(0, -1, true);
        assertNotSame(first, this.player());
        first = this.player();
        // Once stopped by hand the Player is no longer STARTED, so even an unforced play replaces
        // it.
        first.stop();
        this.music.play(0, -1, false);
        assertNotSame(first, this.player());
    }

    @Test
    public void nothingPlaysWithMusicOffOrMissingFile()
    {
        // Although state is 1, track 1 does not play and currentTrack stays -1.
        this.music.play(1, 1, false);
        assertEquals(-1, this.music.currentTrack);
        this.music.setState(0);
        this.music.play(0, -1, false);
        assertEquals(-1, this.music.currentTrack);
    }

    @Test
    public void soundPlaysOnceOnly()
    {
        this.music.play(20, 1, false);
        assertEquals(20, this.music.currentTrack);
        this.music.stop();
        // Trace: the first play sets 20, stop sets -1, and the second play is refused, leaving -1.
        this.music.play(20, 1, false);
        assertEquals(-1, this.music.currentTrack);
    }

    @Test
    public void stopAndResetClosePlayer()
    {
        // Both calls on an idle player must pass without error and leave -1.
        this.music.stop();
        this.music.reset();
        assertEquals(-1, this.music.currentTrack);
        this.music.play(0, -1, false);
        this.music.stop();
        assertEquals(-1, this.music.currentTrack);
        this.music.play(0, -1, false);
        this.music.reset();
        assertEquals(-1, this.music.currentTrack);
    }
}
