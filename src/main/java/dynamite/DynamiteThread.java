/*
 * Thread created in a given thread group under a given name; it adds no behavior of its own.
 */
package dynamite;

public class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }
}
