// Stand-in for Firebase Storage's UploadTask: copies a stream into the local bucket folder, with pause, resume and cancel.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Instead of sending the stream to a Storage bucket as the Firebase class does, this copies it to
 * a local file on a daemon thread, writing a .part file and then moving it over the target; it
 * offers no success, failure or progress listeners, so callers can only poll the is* methods.
 */
public class UploadTask {
    private static final int IN_PROGRESS = 1;
    private static final int PAUSED = 2;
    private static final int CANCELED = 3;
    private static final int SUCCESS = 4;
    private static final int FAILURE = 5;

    private final File target;
    private final InputStream stream;
    private int state = IN_PROGRESS;

    UploadTask(File target, InputStream stream) {
        this.target = target;
        this.stream = stream;
    }

    void start() {
        Thread worker = new Thread(this::run, "upload " + target.getName());
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        File part = new File(target.getPath() + ".part");
        boolean copied = false;
        try (InputStream input = stream) {
            target.getParentFile().mkdirs();
            try (OutputStream output = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1 && awaitRunning()) {
                    output.write(buffer, 0, read);
                }
            }
            copied = awaitRunning();
            if (copied) {
                Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            copied = false;
        }
        part.delete();
        synchronized (this) {
            if (state != CANCELED) {
                state = copied ? SUCCESS : FAILURE;
            }
            notifyAll();
        }
    }

    /** Waits while paused; true when the upload may go on, false once it is canceled. */
    private synchronized boolean awaitRunning() {
        while (state == PAUSED) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return state == IN_PROGRESS;
    }

    public synchronized boolean pause() {
        if (state != IN_PROGRESS) {
            return false;
        }
        state = PAUSED;
        return true;
    }

    public synchronized boolean resume() {
        if (state != PAUSED) {
            return false;
        }
        state = IN_PROGRESS;
        notifyAll();
        return true;
    }

    public synchronized boolean cancel() {
        if (state != IN_PROGRESS && state != PAUSED) {
            return false;
        }
        state = CANCELED;
        notifyAll();
        return true;
    }

    public synchronized boolean isInProgress() {
        return state == IN_PROGRESS;
    }

    public synchronized boolean isPaused() {
        return state == PAUSED;
    }

    public synchronized boolean isCanceled() {
        return state == CANCELED;
    }

    public synchronized boolean isComplete() {
        return state == SUCCESS || state == FAILURE || state == CANCELED;
    }

    public synchronized boolean isSuccessful() {
        return state == SUCCESS;
    }
}
