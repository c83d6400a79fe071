/*
 * One write in a batch. Its kind and flag are fixed when it is created; type, reference, field map
 * and value are assigned later and stay null until then.
 */
package batch;

import java.util.Map;

public final class WriteOperation {
    public final int kind;
    public final boolean flag;
    public String type;
    public String reference;
    public Map<String, Object> dataModelFieldMap;
    public Object value;

    public WriteOperation(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
