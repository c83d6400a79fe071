/*
 * Loads the Firebase Storage extension by class name, creates its context and runs a call script
 * against its function map. Values pass between calls through named variables. Uploads are fed
 * from pipes that this host writes to on a separate thread. Status events arrive from the context
 * handler and the writer thread into one queue, which is drained after each line so every event
 * prints under the call that caused it.
 */
package examples;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Does the AIR runtime's part: loads the extension, creates its context and calls its functions by
 * name, one call a line of -Dcalls (lines split at ';') or of the file -DcallsFile, printing each
 * return value and status event. A line is "[variable =] name argument...", where an argument that
 * names a variable stands for its value. Besides the functions the host knows
 * "store" (stores the bucket's root reference), "upload reference [file]" (starts an upload to the
 * reference, fed from a pipe, and returns its task identifier), "pause reference task" and
 * "finish reference task" (sends the file's bytes, ends the stream and waits for the upload).
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionHost {

    /**
     * "root = store" must come first, because child and the other calls need the reference
     * identifier it stores. "getName 99" passes 99 as it is, since no variable has that name.
     */
    static final String DEFAULT_CALLS = "root = store; cat = child root images/cat.png; getName cat; getPath cat;"
            + " parent = getParent cat; getPath parent; top = getRoot cat; getPath top;"
            + " task = upload cat; isInProgress cat task; pause cat task; isPaused cat task; resume cat task;"
            + " isPaused cat task; finish cat task; getDownloadUrl cat;"
            + " dog = child root images/dog.png; getDownloadUrl dog;"
            + " next = upload dog; cancel dog next; isCanceled dog next; dispose dog next; isCanceled dog next;"
            + " getName 99; getName";

    /**
     * Filled by the context's status handler and by pipe writer threads, so the queue has to be
     * thread-safe.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Maps a variable to the string result it was bound to, without the quotes.
     */
    private final Map<String, String> variables = new HashMap<>();
    /**
     * These maps are keyed by "reference/task identifier". upload fills them, and pause and finish
     * look them up.
     */
    private final Map<String, UploadTask> tasks = new HashMap<>();
    private final Map<String, PipedOutputStream> pipes = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();
    private StorageContext context;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("callsFile");
        String calls = file != null ? new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                : System.getProperty("calls", DEFAULT_CALLS);
        FREExtension extension = (FREExtension) Class.forName(
                "com.elsarix.extension.firebase.storage.StorageExtension").getDeclaredConstructor().newInstance();
        extension.initialize();
        context = (StorageContext) extension.createContext("");
        // The handler is set before any call runs, so no status event is lost.
        context.statusEventHandler = (code, level) -> events.add("  status event " + code + ": " + level);
        Map<String, FREFunction> functions = context.getFunctions();
        System.out.println("Bucket folder: " + System.getProperty(FirebaseStorage.FOLDER_PROPERTY, "(default)")
                + "; functions: " + new java.util.TreeSet<>(functions.keySet()));
        for (String line : calls.split("[;\n]")) {
            List<String> words = new ArrayList<>(List.of(line.trim().split("\\s+")));
            // A blank or whitespace-only line splits into one empty word and is skipped.
            if (words.get(0).isEmpty()) {
                continue;
            }
            // "root = store" has three words with "=" second, so "root" is the variable. Both
            // "root" and "=" are removed, which leaves the name "store".
            String variable = words.size() > 2 && words.get(1).equals("=") ? words.remove(0) : null;
            if (variable != null) {
                words.remove(0);
            }
            String name = words.remove(0);
            // Any argument that equals a variable name is replaced by its value. Words that match
            // no variable pass through as they are.
            words.replaceAll(word -> variables.getOrDefault(word, word));
            // An extension function takes precedence over a host command with the same name.
            String result = functions.containsKey(name) ? call(functions.get(name), words) : host(name, words);
            System.out.println(line.trim() + "   " + words + " -> " + result);
            // Only quoted string results are bound to the variable. A boolean, "null" or a host
            // word such as "done" leaves the variable unset.
            if (variable != null && result.startsWith("\"")) {
                variables.put(variable, result.substring(1, result.length() - 1));
            }
            // Waits up to 300 ms for the first event, then drains the rest without waiting. A line
            // with no event therefore costs 300 ms.
            for (String event = events.poll(300, TimeUnit.MILLISECONDS); event != null; event = events.poll()) {
                System.out.println(event);
            }
        }
        context.dispose();
        extension.dispose();
    }

    /**
     * Every argument is passed as a string FREObject. A result that is not a string is read as a
     * boolean when getAsString throws ClassCastException.
     */
    private String call(FREFunction function, List<String> words) {
        FREObject[] args = new FREObject[words.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = FREObject.newObject(words.get(i));
        }
        FREObject value = function.call(context, args);
        if (value == null) {
            return "null";
        }
        try {
            return "\"" + value.getAsString() + "\"";
        } catch (ClassCastException e) {
            return String.valueOf(value.getAsBool());
        }
    }

    /** The parts no function does: the first reference, starting, pausing and feeding an upload. */
    private String host(String name, List<String> words) throws Exception {
        switch (name) {
            case "store":
                return "\"" + context.controller().storeReference(FirebaseStorage.getInstance().getReference()) + "\"";
            case "upload": {
                // The upload reads from the pipe's 64 KiB buffer. Nothing is written until finish,
                // so the task waits for data.
                PipedOutputStream pipe = new PipedOutputStream();
                UploadTask task = context.controller().getReferenceByIdentifier(words.get(0)).getReference()
                        .putStream(new PipedInputStream(pipe, 65536));
                String identifier = context.controller().getReferenceByIdentifier(words.get(0)).storeUploadTask(task);
                // The key ties the task, the pipe and the optional file together, for use by pause
                // and finish.
                String key = words.get(0) + "/" + identifier;
                tasks.put(key, task);
                pipes.put(key, pipe);
                files.put(key, words.size() > 1 ? words.get(1) : null);
                return "\"" + identifier + "\"";
            }
            case "pause":
                return String.valueOf(tasks.get(words.get(0) + "/" + words.get(1)).pause());
            case "finish": {
                String key = words.get(0) + "/" + words.get(1);
                UploadTask task = tasks.get(key);
                PipedOutputStream pipe = pipes.get(key);
                byte[] bytes = files.get(key) != null ? Files.readAllBytes(Paths.get(files.get(key)))
                        : "uploaded by the example host\n".getBytes(StandardCharsets.UTF_8);
                // The pipe is written on its own thread so that this thread is free to poll the
                // task. try-with-resources closes the pipe, which ends the stream and lets the
                // upload complete.
                Thread writer = new Thread(() -> {
                    try (pipe) {
                        pipe.write(bytes);
                    } catch (Exception e) {
                        events.add("  pipe: " + e);
                    }
                });
                writer.start();
                // Waits at most 500 × 10 ms, about 5 s. If the task has not completed by then, it
                // reports "still running".
                for (int i = 0; i < 500 && !task.isComplete(); i++) {
                    Thread.sleep(10);
                }
                // Success is checked first, then cancellation, then any other completion, which
                // counts as failure.
                return task.isSuccessful() ? "done" : task.isCanceled() ? "canceled"
                        : task.isComplete() ? "failed" : "still running";
            }
            default:
                return "unknown function " + name;
        }
    }
}
