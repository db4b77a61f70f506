/*
 * Copies the page and art files from the repository's src into a temporary src, makes an empty
 * profile folder, and runs OSWg there. The first run uses -P daily and the second uses menu P with
 * an empty name. Each run must write under profile/ a directory holding OSW_profile.htm and an
 * OSW_profile_files folder. That folder must hold the art, the graphs at 1000 by 250 pixels and
 * OSWdata.xml.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/* Menu P and -P, run from a directory that holds src/ and profile/ as the repository root does */
public class ProfileTest
{
    /**
     * ART[0] is the page, which is written into the profile directory itself; the rest are images
     * that must appear in OSW_profile_files.
     */
    static final String[] ART = {"OSW_profile.htm", "coe_logo.gif", "missing_graphic.gif", "watch.gif", "tombody.gif"};
    static final String[] GRAPHS = {"Run_Queue", "Block_Queue", "Cpu_Idle", "Cpu_System", "Cpu_User",
                                    "Cpu_Interrupts", "Context_Switches", "Memory_Swap", "Memory_Free",
                                    "IO_ST", "IO_RPS", "IO_WPS", "IO_PB"};

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static String text(Document doc, String tag)
    {
        // Takes the text of the first element with that tag; if the tag is absent, item(0) is null
        // and the call throws.
        return doc.getElementsByTagName(tag).item(0).getTextContent();
    }

    @Test
    public void profileWritesPageGraphsAndData() throws Exception
    {
        File src = tmp.newFolder("src");
        for (int i = 0; i < ART.length; i++)
            Files.copy(new File("src", ART[i]).toPath(), new File(src, ART[i]).toPath());
        File profiles = tmp.newFolder("profile");

        OSWgRun.run(tmp.getRoot(), "", "-i", OSWgRun.LINUX, "-P", "daily");
        File dir = new File(profiles, "daily");
        assertTrue(new File(dir, "OSW_profile.htm").isFile());
        File files = new File(dir, "OSW_profile_files");
        for (int i = 1; i < ART.length; i++)
            assertTrue(ART[i], new File(files, ART[i]).isFile());
        for (int i = 0; i < GRAPHS.length; i++)
            OSWgRun.gif(new File(files, "OSWg_OS_" + GRAPHS[i] + ".gif"), 1000, 250);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(files, "OSWdata.xml"));
        assertEquals("daily", text(doc, "profile_id"));
        assertEquals("LINUXHOST", text(doc, "hostname"));
        assertEquals("Linux", text(doc, "OS_version"));
        // The table holds a header row and then one row per device in descending average service
        // time, so four devices give five lines.
        String[] table = text(doc, "device_name_tbl").trim().split("\n");
        assertEquals(5, table.length);
        assertEquals("sdb                          9.0", table[1]);
        assertEquals("VolGroup00-LogVol00          4.0", table[2]);
        assertEquals("sdc                          0.5", table[4]);

        // An empty answer to the name prompt makes a directory named from the first sample time,
        // Jun02103000_.
        String out = OSWgRun.run(tmp.getRoot(), "P\n\nQ\n", "-i", OSWgRun.LINUX);
        assertTrue(out, out.contains("Enter a unique profile directory name"));
        File[] made = profiles.listFiles();
        assertEquals(2, made.length);
        // listFiles returns no set order, so the new directory is whichever entry is not daily.
        File named = made[0].getName().equals("daily") ? made[1] : made[0];
        assertTrue(named.getName(), named.getName().startsWith("Jun02103000_"));
        assertTrue(new File(named, "OSW_profile.htm").isFile());
        OSWgRun.gif(new File(named, "OSW_profile_files/OSWg_OS_IO_PB.gif"), 1000, 250);
    }
}
