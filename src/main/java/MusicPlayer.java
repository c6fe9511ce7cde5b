/*
 * Plays one track at a time through the MIDP media API, building a fresh Player from a bundled
 * resource for each request. A static mode value set through setState gates playback: bit 1 must
 * be set for play to build anything. A mode whose required name table is missing collapses to 0
 * and closes the current player. Media failures are swallowed, so callers see no exceptions.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MusicPlayer
{
    private boolean started = false;
    /**
     * Static, so every instance shares one mode and isActive can read it without an instance.
     */
    private static int flags = 0;
    private PlayerListener listener;
    public String[] trackNames;
    private String[] sequenceNames;
    public int currentTrack = -1;
    private int loopCount;
    private boolean autoStart = true;
    private Player player;
    
    public MusicPlayer(PlayerListener listener)
    {
        this.listener = listener;
    }

    /**
     * Accepts 0 always, 1 only with trackNames loaded, 2 only with sequenceNames, and 3 only with
     * both; any other value yields false.
     */
    private boolean checkState(int state)
    {
        boolean result = false;
        switch (state)
        {
            case 0:
            {
                result = true;
                break;
            }
            case 1:
            {
                if (this.trackNames != null)
                {
                    result = true;
                }
                break;
            }
            case 2:
            {
                if (this.sequenceNames != null)
                {
                	result = true;
                }
                break;
            }
            case 3:
            {
                if ((this.sequenceNames != null) && (this.trackNames != null))
                {
                	result = true;
                }
                break;
            }
        }
        return result;
    }

    public static boolean isActive()
    {
    	if(flags != 0)
    		return true;
    	else
    		return false;
    }

    public final void setState(int state)
    {
        flags = state;
        // For example, setState(3) while sequenceNames is still null fails the check, so flags
        // drops to 0 and the player is closed.
        if (!this.checkState(flags))
        {
            flags = 0;
        }
        if (flags == 0)
        {
            this.closePlayer(player);
        }
    }

    public final void play(int musicID, int loopCount, boolean forceRestart)
    {
    	// Track 20 plays at most once per instance, because started is never cleared; later
    	// requests for it return before touching the player.
    	if(musicID == 20)  //sound
    	{
    		if(started)
    			return;
    		started = true;
    	}
        try
        {
            this.loopCount = loopCount;
           
            // A stopped or finished player is rebuilt even for the same track.
            if ((musicID != this.currentTrack) || forceRestart || ((player != null) && (player.getState() != Player.STARTED)))
            {
                if (player != null)
                {
                    this.closePlayer(player);
                }
                // Modes 1 and 3 set this bit; under mode 2 the old player is closed and nothing
                // replaces it.
                if ((flags & 1) == 1)
                {
                    // For track 20, createPlayer replaces this content type with WAV.
                    player = this.createPlayer(this.trackNames[musicID], "audio/midi");
                    player.setLoopCount(loopCount);
                    if (this.autoStart)
                    {
                        player.start();
                    }
                    this.currentTrack = musicID;
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public final void  stop()
    {
    	 this.closePlayer(player);
    }
    
    public final void  reset()
    {
    	this.closePlayer(player);
    }

    /**
     * Stops, deallocates and closes in that order; a null or already closed player throws, and the
     * exception is ignored. currentTrack is reset only when the argument is the player field,
     * which keeps its reference afterwards.
     */
    private void closePlayer(Player player)
    {
        try
        {
            player.stop();
            player.deallocate();
            player.close();
            if (player == this.player)
            {
                this.currentTrack = -1;
            }
        }
        catch (Exception e)
        {
        }
    }

    private Player createPlayer(String trackName, String contentType)
    {
        Player result = null;
        String fileName = null;
        
        // track 20 is stored as a WAV file, all others as MIDI
        if (trackName == this.trackNames[20])
        {
            fileName = trackName + ".wav"; 
            contentType = "audio/x-wav";
        }
        else
        {
            fileName = trackName + ".mid";
        }

        InputStream fileStream = null;
        try
        {
            // If any step fails, what was opened is released and null is returned, and play
            // then gives up at setLoopCount with currentTrack unchanged.
            fileStream = GameState.openResource(fileName);
            result = Manager.createPlayer(fileStream, contentType);
            result.addPlayerListener(listener);
            result.realize();
            result.prefetch();
            // The stream is closed only after prefetch has consumed it.
            fileStream.close();
        }
        catch (Exception e)
        {
            // If Manager.createPlayer failed, result is still null and closePlayer just lands in
            // its own catch.
            this.closePlayer(result);
            result = null;
            try
            {
                fileStream.close();
            }
            catch (Exception ignored)
            {
            }
        }
        return result;
    }
}
