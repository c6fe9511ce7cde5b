/*
 * Runs the game screen and its music: the constructor gives a MusicPlayer 21 track names, "track0"
 * to "track20", before calling setState(1), and run then plays track 20. run repaints every 50 ms
 * while the static GameState.paused flag is clear. playerUpdate moves to track 0 when track 20
 * ends. pause sets the flag and stops the music, and the next key press clears it and restarts
 * track 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends GameState implements PlayerListener
{
    MusicPlayer music;

    public GameCanvas(MIDlet midlet, int unused)
    {
        this.music = new MusicPlayer(this);
        // Length 21 makes 20 the last valid index, which is the track run plays first.
        this.music.trackNames = new String[21];
        for (int i = 0; i < this.music.trackNames.length; i++)
        {
            this.music.trackNames[i] = "track" + i;
        }
        // This must follow the names, since setState(1) with null trackNames leaves music
        // inactive.
        this.music.setState(1);
    }

    public void run()
    {
        this.music.play(20, 1, false);
        // The loop never ends, and interrupts are ignored.
        while (true)
        {
            if (!GameState.paused)
            {
                this.repaint();
            }
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public void playerUpdate(Player player, String event, Object eventData)
    {
        // The title music follows the start-up sound, looping, unless the sound was stopped by a pause.
        if (PlayerListener.END_OF_MEDIA.equals(event) && (this.music.currentTrack == 20) && !GameState.paused)
        {
            this.music.play(0, -1, false);
        }
    }

    public void pause()
    {
        GameState.paused = true;
        this.music.stop();
    }

    protected void keyPressed(int keyCode)
    {
        if (GameState.paused)
        {
            GameState.paused = false;
            // The key code is ignored, so any key resumes.
            this.music.play(0, -1, false);
        }
    }

    protected void paint(Graphics g)
    {
        // The game's art is missing, so the screen is a blank placeholder.
        g.setColor(0x000000);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
}
