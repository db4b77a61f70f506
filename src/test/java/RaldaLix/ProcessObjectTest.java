/*
 * Writes a three-line batch file and reads it with ProcessObject.loadProcessObject. The result is
 * a map from each zero-based line number, as an Integer, to a FileObjects. That object holds the
 * line's flags, output directory, profile name and begin and end texts.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* A batch file (-F): one line of options a run */
public class ProcessObjectTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsEachLineOfOptions() throws Exception
    {
        File batch = tmp.newFile("batch.txt");
        FileWriter w = new FileWriter(batch);
        w.write("-6 -8 -L /tmp/out\n-p daily -B Jun 2 10:30:00 2008 -E Jun 2 10:31:00 2008\n-7 -B Jun 2\n");
        w.close();
        Map map = ProcessObject.loadProcessObject(batch.getPath(), true);
        assertEquals(3, map.size());

        FileObjects first = (FileObjects) map.get(new Integer(0));
        assertTrue(first.processCpuGifs && first.processIoGifs);
        assertFalse(first.processMemoryGifs || first.processProfile);
        assertEquals("/tmp/out", first.ioutputDir);
        assertNull(first.beginTime);

        FileObjects second = (FileObjects) map.get(new Integer(1));
        assertTrue(second.processProfile);
        assertEquals("daily", second.profileName);
        // -B and -E each consume four words, which are rejoined with single spaces into the date
        // text.
        assertEquals("Jun 2 10:30:00 2008", second.beginTime);
        assertEquals("Jun 2 10:31:00 2008", second.endTime);
        // Options that a line does not give stay null; they do not carry over from the line
        // before.
        assertNull(second.ioutputDir);

        /* a line cut short keeps the options read before the fault */
        FileObjects third = (FileObjects) map.get(new Integer(2));
        assertTrue(third.processMemoryGifs);
        // -B followed by only two words is cut short, so beginTime stays null while -7, read
        // earlier on the line, still sets its flag.
        assertNull(third.beginTime);
    }
}
