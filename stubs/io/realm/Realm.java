// Stand-in for Realm Java 5's Realm: entry point to the in-memory object store (RealmStore); one write transaction at a time.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {

    /**
     * The same object is returned to every thread and caller, unlike Realm, which gives each
     * thread its own reference-counted instance.
     */
    private static final Realm INSTANCE = new Realm();
    private static volatile RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    // Starts the process's store afresh: nothing outlives the process here.
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        RealmStore.reset();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        RealmStore.get().open(configuration);
        return INSTANCE;
    }

    // Every instance is the one in-memory store of the process, so closing one frees nothing.
    public void close() {
    }

    public void beginTransaction() {
        RealmStore.get().begin();
    }

    public void commitTransaction() {
        RealmStore.get().commit();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(() -> {
            List<E> rows = new ArrayList<>();
            for (Object o : RealmStore.get().rows(clazz)) rows.add(clazz.cast(o));
            return rows;
        });
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return RealmStore.get().copy(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return RealmStore.get().copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        List<E> stored = new ArrayList<>();
        if (objects == null) return stored;
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (E object : objects) stored.add(RealmStore.get().copy(object, update, cache));
        return stored;
    }

    public void insert(RealmModel object) {
        RealmStore.get().copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return RealmStore.get().create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return RealmStore.get().create(clazz, true, primaryKeyValue);
    }
}
