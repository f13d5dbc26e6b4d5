// Stands in for Realm's io.realm.Realm (no JVM build): an in-memory object store per
// configuration, kept for the life of the process. Objects are created and removed inside a
// write transaction, as with Realm; queries read the store as it is.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES =
            new HashMap<String, Map<Class<?>, List<RealmObject>>>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> store;
    private boolean inTransaction;
    /** The store's lists as they were when the transaction began, for cancelTransaction. */
    private Map<Class<?>, List<RealmObject>> before;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        return getInstance(defaultConfiguration);
    }

    private static Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmObject>> store = STORES.get(configuration.name);
        if (store == null) {
            store = new HashMap<Class<?>, List<RealmObject>>();
            STORES.put(configuration.name, store);
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        synchronized (store) {
            before = new HashMap<Class<?>, List<RealmObject>>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
                before.put(entry.getKey(), new ArrayList<RealmObject>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the transaction, taking back the objects it created or removed (field changes stay). */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.clear();
            store.putAll(before);
        }
        inTransaction = false;
    }

    /** The store lives for the process, so closing an instance leaves nothing to release. */
    public void close() {
    }

    /** A new object of the class, already part of the store. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.newInstance();
            synchronized (store) {
                objects(clazz).add(object);
            }
            return object;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<E>((List<E>) (List<?>) objects(clazz));
        }
    }

    void remove(Class<?> clazz, List<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (store) {
            objects(clazz).removeAll(objects);
        }
    }

    private List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<RealmObject>();
            store.put(clazz, list);
        }
        return list;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
