/*
 * Robolectric tests that drive the storage extension through its table of named functions with
 * FREObject arguments, then check the values returned and the status events raised. Each test
 * builds a new context, sends its status events into a queue and stores the bucket's root
 * reference. The identifier string of that root is where the reference functions start. Every
 * identifier is a string the controller hands back, which later calls pass in to find the stored
 * reference or task.
 */
package com.elsarix.extension.firebase.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Calls the extension's functions by name, as the AIR runtime does. */
@RunWith(RobolectricTestRunner.class)
public class StorageExtensionTest {

    /**
     * Each status event is held as a "code level" string; the queue blocks, so a test can wait for
     * events raised off the test thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private StorageContext context;
    private String root;

    @BeforeClass
    public static void bucketFolder() throws Exception {
        // Set once for the class, before any test asks for a FirebaseStorage instance, so each run
        // gets its own temporary bucket folder.
        System.setProperty(FirebaseStorage.FOLDER_PROPERTY, Files.createTempDirectory("bucket").toString());
    }

    @Before
    public void createContext() {
        // An empty string is passed as the context type.
        context = (StorageContext) new StorageExtension().createContext("");
        context.statusEventHandler = (code, level) -> events.add(code + " " + level);
        // The root is stored first so that every test has an identifier to pass to child.
        root = context.controller().storeReference(FirebaseStorage.getInstance().getReference());
    }

    /**
     * Wraps each string argument as an FREObject, in order, and calls the named function with the
     * context.
     */
    private FREObject call(String name, String... args) {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        return context.getFunctions().get(name).call(context, objects);
    }

    private String string(String name, String... args) {
        return call(name, args).getAsString();
    }

    private boolean bool(String name, String... args) {
        return call(name, args).getAsBool();
    }

    @Test
    public void referenceFunctionsWalkFromStoredRoot() {
        // child returns the identifier of the new reference, not its path.
        String cat = string("child", root, "images/cat.png");
        assertEquals("cat.png", string("getName", cat));
        assertEquals("/images/cat.png", string("getPath", cat));
        // Going up from /images/cat.png gives /images, and the root's path is /.
        assertEquals("/images", string("getPath", string("getParent", cat)));
        assertEquals("/", string("getPath", string("getRoot", cat)));
    }

    @Test
    public void getDownloadUrlReportsUrlOrFailure() throws Exception {
        String cat = string("child", root, "images/cat.png");
        // The upload goes straight through the Storage reference and not through the extension, so
        // only getDownloadUrl is under test here.
        UploadTask upload = context.controller().getReferenceByIdentifier(cat).getReference()
                .putStream(new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Polls up to 500 times at 10 ms each, about five seconds, for the upload to finish.
        for (int i = 0; i < 500 && !upload.isComplete(); i++) {
            Thread.sleep(10);
        }
        // true only means the request was started; the URL itself arrives later as a status event.
        assertTrue(bool("getDownloadUrl", cat));
        String event = events.poll(5, TimeUnit.SECONDS);
        // The URL's slashes arrive escaped as \/, as in JSON text, so the check looks for
        // images\/cat.png.
        assertTrue(event, event.startsWith(StorageReferenceController.DOWNLOAD_URL_SUCCESS)
                && event.contains("images\\/cat.png"));

        String dog = string("child", root, "images/dog.png");
        // dog.png was never uploaded, so the call still returns true but the event reports a
        // failure.
        assertTrue(bool("getDownloadUrl", dog));
        event = events.poll(5, TimeUnit.SECONDS);
        assertTrue(event, event.startsWith(StorageReferenceController.DOWNLOAD_URL_FAILURE)
                && event.contains("does not exist"));
    }

    @Test
    public void uploadTaskFunctionsFollowTaskState() throws Exception {
        String cat = string("child", root, "images/cat.png");
        StorageReferenceController reference = context.controller().getReferenceByIdentifier(cat);
        PipedOutputStream pipe = new PipedOutputStream();
        // Nothing is written to the pipe, so the upload stays in progress until the pipe is
        // closed.
        UploadTask upload = reference.getReference().putStream(new PipedInputStream(pipe));
        // The task is stored to get an identifier for the task functions.
        String task = reference.storeUploadTask(upload);

        assertTrue(bool("isInProgress", cat, task));
        // resume on a running task returns false.
        assertFalse(bool("resume", cat, task));
        upload.pause();
        assertTrue(bool("isPaused", cat, task));
        assertFalse(bool("isInProgress", cat, task));
        assertTrue(bool("resume", cat, task));
        assertFalse(bool("isPaused", cat, task));
        assertTrue(bool("cancel", cat, task));
        assertTrue(bool("isCanceled", cat, task));
        // cancel succeeds only once; a second cancel on the same task returns false.
        assertFalse(bool("cancel", cat, task));
        assertTrue(bool("dispose", cat, task));
        // dispose drops the stored task, so later calls with its identifier return false.
        assertFalse(bool("isCanceled", cat, task));
        assertFalse(bool("dispose", cat, task));
        // Closing the pipe lets the background upload reach the end of its stream.
        pipe.close();
    }

    @Test
    public void unknownIdentifiersGiveEmptyOrFalse() {
        // The unknown reference id 99 gives an empty string, and the following calls raise no
        // status event.
        assertEquals("", string("child", "99", "images/cat.png"));
        assertFalse(bool("getDownloadUrl", "99"));
        assertFalse(bool("isInProgress", root, "99"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void tooFewArgumentsReturnNullAndReportError() {
        // child called with only the parent id reads past its arguments; the call returns null and
        // reports the ArrayIndexOutOfBoundsException as a single error event.
        assertNull(call("child", root));
        assertEquals(1, events.size());
        assertTrue(events.peek(), events.peek().startsWith("error java.lang.ArrayIndexOutOfBoundsException"));
    }
}
