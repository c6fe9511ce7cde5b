/*
 * Starts the game by showing a GameCanvas and running it on its own thread; pauseApp forwards to
 * the canvas unless the game is already paused.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sonic extends MIDlet {

    private static Display display;
    private GameState gameCanvas;
   
	public Sonic() {
		System.out.println("sonic");
		System.out.println("Version 1.0.2");
		System.out.println("Build 111");
		display = Display.getDisplay(this);
		gameCanvas = new GameCanvas(this,-1);
		display.setCurrent(gameCanvas);
		new Thread(gameCanvas).start();
    }
    
    public static boolean supportsAlpha()
    {
		// More than two levels means partial transparency, not just opaque and clear.
		return display.numAlphaLevels() > 2;
    }
    
    public void startApp() {
    }
    
    public void pauseApp() {
		if(GameState.paused)
			return;
		gameCanvas.pause();
    }

    public void destroyApp(boolean unconditional) {
    }
}
