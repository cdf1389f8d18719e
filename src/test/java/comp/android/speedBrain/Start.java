package comp.android.speedBrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the game as its host does (run with mvn test -Dtest=Start): the launcher activity is
 * created, started and resumed, the game loop runs a few seconds on the menu, and screenshots of
 * the window and the game surface are written under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Host host = Host.start();
		host.run(Long.getLong("seconds", 3) * 1000);
		for (File f : host.screenshots(new File("target/screenshots"), "menu"))
			System.out.println("screenshot: " + f.getAbsolutePath());
		host.stop();
	}
}
