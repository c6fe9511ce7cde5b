import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

public abstract class GameState extends Canvas implements Runnable
{
    public static boolean paused;

    /**
     * The game's files lie at the root of the class path, as in the MIDlet's jar.
     */
    public static InputStream openResource(String name)
    {
        return GameState.class.getResourceAsStream("/" + name);
    }

    public abstract void pause();
}
