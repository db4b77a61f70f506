package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/* Runs OSWg as a child process, as a user starts it, and reads what it wrote */
public class OSWgRun
{
    /**
     * The path is absolute because runs start in a temporary working directory, where a relative
     * path would not resolve.
     */
    static final String LINUX = new File("src/test/resources/linux").getAbsolutePath();

    /* Starts main in dir with args, answers the menu with input, returns all it printed */
    static String run(File dir, String input, String... args) throws Exception
    {
        // The child uses the tests' class path, so it runs the classes just built.
        List command = new ArrayList(Arrays.asList("java", "-cp", System.getProperty("java.class.path"),
                                                   "RaldaLix.RaldaLix_2"));
        command.addAll(Arrays.asList(args));
        File log = File.createTempFile("oswg", ".log");
        log.deleteOnExit();
        // Output goes to a file, not a pipe, so a child that prints much cannot block on a full
        // pipe while the test waits.
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                                               .redirectOutput(log).start();
        OutputStream in = p.getOutputStream();
        // All answers are written at once and stdin is closed, so a read past the last answer sees
        // end of input instead of hanging.
        in.write(input.getBytes());
        in.close();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        // This kills a child that outlived the wait, so a hung run leaves no process behind.
        p.destroyForcibly();
        String output = new String(Files.readAllBytes(log.toPath()));
        assertTrue("OSWg did not end: " + output, ended);
        assertEquals(output, 0, p.exitValue());
        assertTrue(output, !output.contains(">>> Input Error"));
        return output;
    }

    /* The one directory that a run made under gif/ */
    static File gifDir(File dir)
    {
        File[] made = new File(dir, "gif").listFiles();
        // If gif/ does not exist, listFiles gives null and this throws; none or several
        // directories also fail.
        assertEquals(1, made.length);
        return made[0];
    }

    /* Reads a GIF back and checks its size */
    static BufferedImage gif(File file, int width, int height) throws Exception
    {
        // ImageIO.read throws for a missing file and gives null for one it cannot decode, which
        // then fails at getWidth.
        BufferedImage image = ImageIO.read(file);
        assertEquals(file + " width", width, image.getWidth());
        assertEquals(file + " height", height, image.getHeight());
        return image;
    }

    /**
     * The comparison runs over a's size only; callers pass images whose sizes gif has already
     * checked.
     */
    static boolean samePixels(BufferedImage a, BufferedImage b)
    {
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y))
                    return false;
        return true;
    }
}
