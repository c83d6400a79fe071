/*
 * A mode-tagged pair of strings that different constructors fill for unrelated purposes. Mode 8
 * holds a type and id, mode 11 holds values from a plugin call's "ssv" object, mode 12 holds two
 * empty strings, and mode 1 holds the detected Crashlytics development platform. applyCursor reads
 * the mode to change a Firestore query by adding an ordering or a start or end cursor. toProduct
 * checks the pair before handing it to a ProductBuilder. The meaning of identifier and
 * documentPath depends on the constructor and the caller, so each consumer expects the values its
 * own constructor stores.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.billing.ProductBuilder;
import app.callbacks.Util;
import app.checks.Preconditions;
import app.config.ConfigBuilderBase;
import app.core.Bound;
import app.core.OrderByClause;
import app.core.QueryDefinition;
import app.firestore.FieldPaths;
import app.firestore.FirestoreQuery;
import app.firestore.ResultData;
import app.model.ModelFieldPath;
import app.query.QueryModifier;
import app.resources.ResourceUtils;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class QueryCursorOp implements QueryModifier {
    /**
     * Fixed per instance. Constructors set 8, 11, 12 or 1, or take it from the caller. Only 5 and
     * 4 have their own branch in applyCursor, and every other value falls to the start-cursor
     * branch.
     */
    public final int mode;
    
    /**
     * Used as the field path in mode 5, as the cursor name in cursor modes, as the product id in
     * toProduct, and as the platform name in mode 1.
     */
    public String identifier;
    /**
     * Used as the sort direction in mode 5, as the document path for cursor modes, as the product
     * type in toProduct, and as the Unity version in mode 1.
     */
    public String documentPath;
    
    public QueryCursorOp(int mode)
    {
        this.mode = mode;
    }
    
    public QueryCursorOp(String identifier, String documentPath, int mode)
    {
        this.mode = mode;
        this.identifier = identifier;
        this.documentPath = documentPath;
    }
    
    /**
     * The path is built from the type, a "/" and the id, and the id is also kept in identifier.
     */
    public QueryCursorOp(String type, String id)
    {
        this.mode = 8;
        this.identifier = id;
        this.documentPath = Util.concatTriple(type, "/", id);
    }
    
   /**
    * Missing call or missing "ssv" object leaves both fields null. The "ssv" object is looked up
    * once for each value.
    */
   public QueryCursorOp(PluginCall call)
    {
        this.mode = 11;
        String customData;
        JSObject ssv;
        
        if (call != null && (ssv = call.getObject("ssv", null)) != null)
        {
            customData = ssv.getString("customData", null);
        }
        else
        {
            customData = null;
        }
        
        String userId = null;
        
        if (call != null)
        {
            JSObject ssv2 = call.getObject("ssv", null);
            if (ssv2 != null)
            {
                userId = ssv2.getString("userId", null);
            }
        }
        
        this.identifier = customData;
        this.documentPath = userId;
    }
    
    public QueryCursorOp()
    {
        this.mode = 12;
        this.identifier = "";
        this.documentPath = "";
    }
    
    /**
     * Detection order is Unity, checked by a string resource, then Flutter, checked by a bundled
     * asset, and otherwise both fields stay null.
     */
    public QueryCursorOp(ConfigBuilderBase b)
    {
        this.mode = 1;
        Context context = (Context)b.context;
        int unityResId = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");
        // A resource id of 0 is treated as no Unity resource.
        if (unityResId != 0)
        {
            this.identifier = "Unity";
            String unityVersion = context.getResources().getString(unityResId);
            this.documentPath = unityVersion;
            String message = Util.concat("Unity Editor version is: ", unityVersion);
            
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
        }
        else
        {
            boolean flutterAvailable = false;
            if (context.getAssets() != null) {
                try {
                    // Only whether the asset opens matters; the stream is closed at once. A null
                    // stream without an exception still counts as Flutter.
                    InputStream is = context.getAssets().open("flutter_assets/NOTICES.Z");
                    if (is != null) {
                        is.close();
                    }
                    flutterAvailable = true;
                } catch (IOException e) {
                    // Flutter is not available
                }

            }

            if (flutterAvailable)
            {
                this.identifier = "Flutter";
                // No Flutter version is read, so documentPath stays null for this platform.
                this.documentPath = null;
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
                }
            }
            else{
                this.identifier = null;
                this.documentPath = null;
            }
        }
        
        
    }
    
    // Mode 5 appends an orderBy clause, mode 4 sets an end cursor, any other mode sets a start cursor.
    @Override
    public FirestoreQuery applyCursor(FirestoreQuery query, FirebaseFirestore firestore) throws Exception
    {
        switch (this.mode)
        {
            case 5:
            {
                int tag;
                // Exactly "desc" gives tag 2, and any other string gives 1. A null documentPath
                // throws NullPointerException here.
                if (this.documentPath.equals("desc"))
                {
                tag = 2;
                }
                else
                {
                tag = 1;
                }
                ModelFieldPath path = FieldPaths.parse(this.identifier).path;
                
                QueryDefinition qy = query.query;
                // Orderings must be added before any cursor, so a query that already has a start
                // or end bound is rejected.
                if (qy.startAt != null) {
                    throw new IllegalArgumentException("Invalid query. You must not call Query.startAt() or Query.startAfter() before calling Query.orderBy().");
                } else if (qy.endAt != null){
                    throw new IllegalArgumentException("Invalid query. You must not call Query.endAt() or Query.endBefore() before calling Query.orderBy().");
                }else {
                    int direction = tag == 1 ? 1 : 2;
                    OrderByClause orderBy = new OrderByClause(direction, path);
                    // The clause is built first, and a document query is then rejected by
                    // Preconditions before any change.
                    Preconditions.checkArgument(!qy.isDocumentQuery(), "No ordering is allowed for document query");
                    List<OrderByClause> existingOrderBys = qy.orderBys;
                    // The existing orderings are copied so the incoming query is left unchanged.
                    // The new QueryDefinition repeats every other field as it was.
                    ArrayList<OrderByClause> newOrderBys = new ArrayList<>(existingOrderBys);
                    newOrderBys.add(orderBy);
                    QueryDefinition newOuery = new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, newOrderBys, qy.limit, qy.limitType, qy.startAt, qy.endAt);
                    return new FirestoreQuery(newOuery, query.firestore);
                }
            }
            case 4:
            {
                // Tasks.await blocks the calling thread until the fetch finishes and throws when
                // called on the main thread. This branch must therefore run off it, and a failed
                // fetch surfaces as an exception from applyCursor.
                ResultData snapshot = (ResultData) Tasks.await(firestore.c(this.documentPath).c());
                // Only the exact string "endAt" takes this path with true. Any other value,
                // including null in a later version of the check, would go to endBefore with
                // false. A null identifier throws NullPointerException here.
                if (this.identifier.equals("endAt"))
                {
                Bound bound = query.boundFromSnapshot("endAt", snapshot, true);
                QueryDefinition qy = query.query;
                // Only the end bound is replaced; startAt is kept.
                QueryDefinition query1 = new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, qy.orderBys, qy.limit, qy.limitType, qy.startAt, bound);
                return new FirestoreQuery(query1, query.firestore);
                }
                else
                {
                Bound bound = query.boundFromSnapshot("endBefore", snapshot, false);
                QueryDefinition qy = query.query;
                QueryDefinition query1 = new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, qy.orderBys, qy.limit, qy.limitType, qy.startAt, bound);
                return new FirestoreQuery(query1, query.firestore);
                }
            }
            default:
            {
                ResultData snapshot = (ResultData) Tasks.await(firestore.c(this.documentPath).c());
                // Only the exact string "startAt" takes this path with true; any other value uses
                // "startAfter" with false.
                if (this.identifier.equals("startAt"))
                {
                Bound bound = query.boundFromSnapshot("startAt", snapshot, true);
                QueryDefinition qy = query.query;
                // Only the start bound is replaced; endAt is kept.
                QueryDefinition query1 = new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, qy.orderBys, qy.limit, qy.limitType, bound, qy.endAt);
                return new FirestoreQuery(query1, query.firestore);
                }
                else
                {
                Bound bound = query.boundFromSnapshot("startAfter", snapshot, false);
                QueryDefinition qy = query.query;
                QueryDefinition query1 = new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, qy.orderBys, qy.limit, qy.limitType, bound, qy.endAt);
                return new FirestoreQuery(query1, query.firestore);
                }
            }
            
        }
    }
    
    public ProductBuilder toProduct()
    {
        String larger = this.documentPath;
        // Checks run in this order: a "first_party" type is rejected first, then a missing id,
        // then a missing type.
        if ("first_party".equals(larger)) { throw new IllegalArgumentException("Serialized doc id must be provided for first party products."); }
        if (this.identifier == null) { throw new IllegalArgumentException("Product id must be provided."); }
        if (larger == null) { throw new IllegalArgumentException("Product type must be provided."); }
        return new ProductBuilder(this);
    }

}
