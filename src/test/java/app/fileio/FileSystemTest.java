/*
 * Exercises FileSystem.SYSTEM against real files in a JUnit temporary folder: writing, appending,
 * reading the size, renaming, checking existence and reading back, then deleting a directory's
 * contents recursively. Each write goes through the write helper, which buffers an Okio sink and
 * closes it, so the text is in the file before the next check reads it.
 */
package app.fileio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static void write(okio.Sink sink, String text) throws IOException {
        try (BufferedSink out = Okio.buffer(sink)) {
            out.writeUtf8(text);
        }
    }

    @Test
    public void writesAppendsRenamesAndReadsBack() throws IOException {
        FileSystem fs = FileSystem.SYSTEM;
        // The parent directories new/dir do not exist yet, so sink must create them for the write
        // to succeed.
        File file = new File(folder.getRoot(), "new/dir/data.txt");
        File target = folder.newFile("target.txt");

        write(fs.sink(file), "abc");
        write(fs.appendingSink(file), "def");
        // Three bytes from the first write plus three appended give 6; a sink that truncated
        // instead of appending would leave 3.
        assertEquals(6, fs.size(file));
        // target.txt already exists because newFile created it, so rename must replace an existing
        // file.
        fs.rename(file, target);

        assertFalse(fs.exists(file));
        try (BufferedSource in = Okio.buffer(fs.source(target))) {
            assertEquals("abcdef", in.readUtf8());
        }
    }

    @Test
    public void deletesContentsRecursivelyAndFailsOnAFile() throws IOException {
        FileSystem fs = FileSystem.SYSTEM;
        File dir = folder.newFolder("cache");
        write(fs.sink(new File(dir, "a/b/c.txt")), "x");
        // Deleting a path that does not exist must not throw.
        fs.delete(new File(dir, "missing"));

        // Removes the nested a/b/c.txt tree but keeps dir itself, which the next check expects to
        // be empty.
        fs.deleteContents(dir);

        assertEquals(0, dir.list().length);
        try {
            fs.deleteContents(folder.newFile("plain.txt"));
            fail();
        } catch (IOException expected) {
            // Not a directory.
        }
    }
}
