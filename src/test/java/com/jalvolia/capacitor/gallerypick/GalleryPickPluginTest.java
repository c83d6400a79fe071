/*
 * Robolectric tests that run the GalleryPick.pick plugin call through a CapacitorHost, answer the
 * picker with a file path or with cancel, and check the last line the host prints. That line is
 * either the resolved result or the rejection with its message and code.
 */
package com.jalvolia.capacitor.gallerypick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import examples.CapacitorHost;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each pick uses a new host, so no state carries over between tests; the first run starts the
     * call and the second gives the picker's answer.
     */
    private static String pick(String answer) throws Exception {
        CapacitorHost host = new CapacitorHost();
        host.run("GalleryPick.pick {}");
        List<String> lines = host.run("picker " + answer);
        // Only the final line matters, because it carries the outcome of the call.
        return lines.get(lines.size() - 1);
    }

    @Test
    public void pickedImageResolvesWebPathOfACopyWithItsBytes() throws Exception {
        // The copy must match these bytes exactly, byte for byte.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        File picked = folder.newFile("photo.png");
        Files.write(picked.toPath(), image);

        String line = pick(picked.getPath());
        String prefix = "GalleryPick.pick -> resolved ";
        assertTrue(line, line.startsWith(prefix));
        // The JSON after the prefix is the resolved object, and webPath is read from it.
        String webPath = new JSONObject(line.substring(prefix.length())).getString("webPath");
        // webPath is the copy's local path appended to this prefix, so cutting the prefix off
        // gives the file to check.
        String start = "https://localhost/_capacitor_file_";
        assertTrue(webPath, webPath.startsWith(start));
        File copy = new File(webPath.substring(start.length()));
        // The plugin must copy the file rather than hand back the picked file itself.
        assertTrue(!copy.equals(picked) && copy.isFile());
        assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void cancelledPickerRejectsWithCode0020() throws Exception {
        // Cancelling the picker rejects with this message and code 0020.
        assertEquals("GalleryPick.pick -> rejected \"User cancelled photos app\" code OS-PLUG-CAMR-0020",
                pick("cancel"));
    }

    @Test
    public void okResultWithoutPathRejectsWithCode0018() throws Exception {
        // The picked Uri cannot be read, so the activity finishes OK with no path.
        assertEquals("GalleryPick.pick -> rejected \"Couldn't choose media from the gallery\" code OS-PLUG-CAMR-0018",
                pick(new File(folder.getRoot(), "missing.png").getPath()));
    }
}
