// Stand-in for AndroidX's ComponentActivity (short form o_2): an activity that registers for activity results.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import adapters.ResultCallback;

import androidx.fragment.app.j0_2;

import java.util.ArrayList;
import java.util.List;

import result.ResultLauncher;

public class o_2 extends Activity {
    private final List<Object[]> registered = new ArrayList<>();

    /** Registers for an activity result; the launcher starts the contract's intent, its result goes to the callback. */
    public final ResultLauncher n(j0_2 contract, ResultCallback callback) {
        // Request codes here are plain list indexes, and registration has no lifecycle check.
        // AndroidX's registry, by contrast, throws when an activity registers after it has
        // started.
        int requestCode = registered.size();
        registered.add(new Object[] {contract, callback});
        return input -> startActivityForResult(contract.createIntent(this, input), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode < 0 || requestCode >= registered.size()) {
            return;
        }
        Object[] entry = registered.get(requestCode);
        ((ResultCallback) entry[1]).onActivityResult(((j0_2) entry[0]).parseResult(resultCode, data));
    }
}
