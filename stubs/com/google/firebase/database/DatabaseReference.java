// Stand-in for the Firebase Realtime Database client's reference to a path: it writes into and reads
// from the in-memory store of FirebaseDatabase. An object is stored as a map of its getters' values.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final Map<String, Object> root;
    private final String path;

    DatabaseReference(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(root, path + "/" + name);
    }

    /** Stores the value at this path, replacing what was there; null removes it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // Writes at once and returns nothing, whereas Firebase's setValue returns a Task and
        // completes asynchronously.
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.compute(keys[i], (key, next) -> next instanceof Map ? next : new TreeMap<String, Object>());
        }
        Object stored = toStored(value);
        if (stored == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], stored);
        }
    }

    /** Answers at once with what is stored at this path. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(root);
        for (String key : path.split("/")) {
            snapshot = snapshot.child(key);
        }
        // Runs on the caller's thread before this method returns, whereas Firebase delivers the
        // snapshot later, on the main thread.
        listener.onDataChange(snapshot);
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        try {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && getter.getDeclaringClass() != Object.class) {
                    // Only getters are read here; Firebase's mapper also reads public fields and
                    // honours its annotations.
                    fields.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toStored(getter.invoke(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }
}
