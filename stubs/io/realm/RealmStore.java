// Stand-in for Realm Java 5's storage engine: one in-memory object store for the process (the native core can't load here).
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {

    /**
     * One store is shared by every thread, so objects and results may be read from any thread,
     * while Realm confines them to the thread that opened them.
     */
    private static volatile RealmStore current = new RealmStore();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();
    static final Set<Class<?>> KNOWN = ConcurrentHashMap.newKeySet();

    final ReentrantLock tx = new ReentrantLock();
    volatile long version;
    private long schemaVersion = -1;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, Object>> keys = new HashMap<>();
    // true: stored; false: deleted from the store
    private final Map<Object, Boolean> managed = new IdentityHashMap<>();
    private final List<WeakReference<RealmResults<?>>> observed = new ArrayList<>();

    static RealmStore get() {
        return current;
    }

    static void reset() {
        current = new RealmStore();
    }

    // The persisted fields of a model class: declared fields up to RealmObject, less static, transient and @Ignore.
    static final class Model {
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field pk;
        final Constructor<?> ctor;

        Model(Class<?> c) {
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                    byName.putIfAbsent(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) pk = f;
                }
            }
            try {
                ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RealmException("Class " + c.getName() + " must declare a public constructor with no arguments.");
            }
        }

        Object create() {
            try {
                return ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + ctor.getDeclaringClass().getName() + ": " + e);
            }
        }
    }

    static Model model(Class<?> c) {
        KNOWN.add(c);
        return MODELS.computeIfAbsent(c, Model::new);
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> c, String name) {
        Field f = model(c).byName.get(name);
        if (f == null) throw new IllegalArgumentException("Field '" + name + "' not found in class '" + c.getSimpleName() + "'.");
        return f;
    }

    // Whether the value at a (dotted) field path passes the test; a path through a list matches if any element does.
    static boolean matches(Object o, String path, Predicate<Object> test) {
        int dot = path.indexOf('.');
        Object v = read(field(o.getClass(), dot < 0 ? path : path.substring(0, dot)), o);
        if (dot < 0) return test.test(v);
        String rest = path.substring(dot + 1);
        if (v instanceof List) {
            for (Object e : (List<?>) v) if (e != null && matches(e, rest, test)) return true;
            return false;
        }
        return v != null && matches(v, rest, test);
    }

    static Object value(Object o, String path) {
        for (String name : path.split("\\.")) {
            if (o == null || o instanceof List) return null;
            o = read(field(o.getClass(), name), o);
        }
        return o;
    }

    static Object key(Object v) {
        return v instanceof Number && !(v instanceof Double || v instanceof Float) ? (Object) ((Number) v).longValue() : v;
    }

    private static Object convert(Object key, Class<?> type) {
        if (key instanceof Number) {
            Number n = (Number) key;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        } else if (key == null ? !type.isPrimitive() : type.isInstance(key)) {
            return key;
        }
        throw new IllegalArgumentException("Primary key value " + key + " does not fit a field of type " + type.getSimpleName());
    }

    private void checkWrite() {
        if (!tx.isHeldByCurrentThread()) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    void open(RealmConfiguration c) {
        synchronized (this) {
            if (schemaVersion < 0) schemaVersion = c.schemaVersion;
            if (schemaVersion == c.schemaVersion) return;
        }
        tx.lock();
        try {
            synchronized (this) {
                if (c.schemaVersion < schemaVersion) throw new IllegalArgumentException("Provided schema version " + c.schemaVersion + " is less than last set version " + schemaVersion + ".");
                if (c.schemaVersion == schemaVersion) return;
                if (c.migration == null) throw new IllegalStateException("Migration is required due to schema version change from " + schemaVersion + " to " + c.schemaVersion);
                c.migration.migrate(new DynamicRealm(), schemaVersion, c.schemaVersion);
                schemaVersion = c.schemaVersion;
                version++;
            }
        } finally {
            tx.unlock();
        }
    }

    void begin() {
        if (tx.isHeldByCurrentThread()) throw new IllegalStateException("The Realm is already in a write transaction.");
        tx.lock();
        synchronized (this) {
            keys.clear();
        }
    }

    void commit() {
        if (!tx.isHeldByCurrentThread()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        List<RealmResults<?>> tell = new ArrayList<>();
        try {
            synchronized (this) {
                adopt();
                version++;
                for (int i = observed.size() - 1; i >= 0; i--) {
                    RealmResults<?> r = observed.get(i).get();
                    if (r == null) observed.remove(i);
                    else tell.add(r);
                }
            }
        } finally {
            tx.unlock();
        }
        // Every observed results object is told after each commit, even when its own rows did not
        // change, while Realm tells a RealmResults listener only when that query's rows change.
        for (RealmResults<?> r : tell) r.changed();
    }

    synchronized void observe(RealmResults<?> results) {
        observed.add(new WeakReference<>(results));
    }

    synchronized List<Object> rows(Class<?> c) {
        KNOWN.add(c);
        List<Object> t = tables.get(c);
        return t == null ? new ArrayList<>() : new ArrayList<>(t);
    }

    synchronized boolean isValid(Object o) {
        return managed.get(o) != Boolean.FALSE;
    }

    private Map<Object, Object> index(Class<?> c) {
        Map<Object, Object> m = keys.get(c);
        if (m == null) {
            m = new HashMap<>();
            Field pk = model(c).pk;
            for (Object o : rows(c)) m.put(key(read(pk, o)), o);
            keys.put(c, m);
        }
        return m;
    }

    private void add(Object o) {
        Class<?> c = o.getClass();
        tables.computeIfAbsent(c, k -> new ArrayList<>()).add(o);
        managed.put(o, Boolean.TRUE);
        Field pk = model(c).pk;
        if (pk != null) index(c).put(key(read(pk, o)), o);
    }

    synchronized <E> E copy(E obj, boolean update, Map<Object, Object> cache) {
        checkWrite();
        if (obj == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (update && model(obj.getClass()).pk == null) throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + obj.getClass());
        @SuppressWarnings("unchecked") E result = (E) copyInto(obj, update, cache);
        // Writes take effect at once and bump the version, so results read on other threads see
        // them before commit, unlike Realm, which shows other threads only committed data.
        version++;
        return result;
    }

    // Stores an unmanaged object (cascading into links and lists) and returns the stored one; a stored object with
    // the same primary key is updated in place.
    private Object copyInto(Object src, boolean update, Map<Object, Object> cache) {
        if (src == null || managed.containsKey(src)) return src;
        Object dst = cache.get(src);
        if (dst != null) return dst;
        Model m = model(src.getClass());
        if (m.pk != null) {
            Object key = key(read(m.pk, src));
            dst = index(src.getClass()).get(key);
            if (dst != null && !update) throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
        }
        boolean fresh = dst == null;
        // The stored object is a plain instance of the model class, so later setter calls on it
        // are unchecked field writes that need no transaction and show at once, whereas Realm's
        // managed objects throw when set outside a write transaction.
        if (fresh) {
            dst = m.create();
            if (m.pk != null) write(m.pk, dst, read(m.pk, src));
            add(dst);
        }
        cache.put(src, dst);
        for (Field f : m.fields) {
            Object v = read(f, src);
            if (v instanceof RealmModel) {
                v = copyInto(v, update, cache);
            } else if (v instanceof RealmList || v == null && RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<Object> items = new RealmList<>();
                if (v != null) for (Object e : (List<?>) v) items.add(e instanceof RealmModel ? copyInto(e, update, cache) : e);
                Object cur = read(f, dst);
                if (!fresh && cur instanceof RealmList) {
                    @SuppressWarnings("unchecked") List<Object> list = (List<Object>) cur;
                    list.clear();
                    list.addAll(items);
                    continue;
                }
                v = items;
            }
            write(f, dst, v);
        }
        return dst;
    }

    synchronized <E> E create(Class<E> c, boolean withKey, Object key) {
        checkWrite();
        Model m = model(c);
        if (withKey && m.pk == null) throw new RealmException("'" + c.getSimpleName() + "' has no primary key defined, use 'createObject(Class<E>)' instead.");
        if (!withKey && m.pk != null) throw new RealmException("'" + c.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        if (withKey && index(c).containsKey(key(key))) throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
        Object o = m.create();
        if (withKey) write(m.pk, o, convert(key, m.pk.getType()));
        for (Field f : m.fields) if (RealmList.class.isAssignableFrom(f.getType()) && read(f, o) == null) write(f, o, new RealmList<>());
        add(o);
        version++;
        return c.cast(o);
    }

    synchronized boolean delete(Collection<?> objects) {
        checkWrite();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            Boolean state = managed.get(o);
            if (state == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            if (!state) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            gone.add(o);
        }
        for (Object o : gone) {
            managed.put(o, Boolean.FALSE);
            keys.remove(o.getClass());
        }
        for (List<Object> t : tables.values()) t.removeIf(gone::contains);
        // Links to deleted objects become null and lists drop them, as in Realm.
        for (List<Object> t : tables.values()) {
            for (Object row : t) {
                for (Field f : model(row.getClass()).fields) {
                    Object v = read(f, row);
                    if (v != null && gone.contains(v)) write(f, row, null);
                    else if (v instanceof RealmList) ((List<?>) v).removeIf(gone::contains);
                }
            }
        }
        version++;
        return !gone.isEmpty();
    }

    // At commit, unmanaged objects that setters put into stored objects' links and lists are stored too, as Realm's
    // managed setters do; links to deleted objects are cleared and list fields are never null.
    private void adopt() {
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (List<Object> t : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(t)) {
                for (Field f : model(row.getClass()).fields) {
                    Object v = read(f, row);
                    if (v instanceof RealmModel) {
                        Boolean state = managed.get(v);
                        if (state == null) write(f, row, copyInto(v, model(v.getClass()).pk != null, cache));
                        else if (!state) write(f, row, null);
                    } else if (v instanceof RealmList) {
                        @SuppressWarnings("unchecked") List<Object> list = (List<Object>) v;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Object e = list.get(i);
                            if (!(e instanceof RealmModel)) continue;
                            Boolean state = managed.get(e);
                            if (state == null) list.set(i, copyInto(e, model(e.getClass()).pk != null, cache));
                            else if (!state) list.remove(i);
                        }
                    } else if (v == null && RealmList.class.isAssignableFrom(f.getType())) {
                        write(f, row, new RealmList<>());
                    }
                }
            }
        }
    }
}
