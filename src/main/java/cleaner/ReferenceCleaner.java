/*
 * Holds the reference queue and the list of CleanerReferences; both fields are public and null
 * until assigned.
 */
package cleaner;

import java.lang.ref.ReferenceQueue;
import java.util.List;

/**
 * Keeps the references it cleans and the queue they are enqueued on.
 */
public class ReferenceCleaner {
    public ReferenceQueue<Object> queue;
    public List<CleanerReference> references;
}
