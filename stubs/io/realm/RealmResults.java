// Stand-in for Realm Java 5's RealmResults: a live view of a query that shows later writes and tells its listeners after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {

    private final Supplier<List<E>> compute;
    private List<E> rows;
    private RealmStore rowsStore;
    private long rowsVersion;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean pending = new AtomicBoolean();
    private Handler handler;
    private boolean observed;

    RealmResults(Supplier<List<E>> compute) {
        this.compute = compute;
    }

    private synchronized List<E> rows() {
        RealmStore store = RealmStore.get();
        long version = store.version;
        if (rows == null || store != rowsStore || version != rowsVersion || store.tx.isHeldByCurrentThread()) {
            rows = compute.get();
            rowsStore = store;
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    // Iterates a snapshot, so objects may be deleted while iterating.
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this::rows);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public boolean deleteAllFromRealm() {
        return RealmStore.get().delete(new ArrayList<>(rows()));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        // A thread without a Looper is accepted, and its listeners then run on the committing
        // thread, whereas Realm throws IllegalStateException there.
        Looper looper = Looper.myLooper();
        synchronized (this) {
            if (looper != null) handler = new Handler(looper);
            if (!observed) RealmStore.get().observe(this);
            observed = true;
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is ignored here, while Realm throws IllegalArgumentException.
        listeners.remove(listener);
    }

    // After a commit: listeners run on the looper of the thread that added them (right away without one).
    void changed() {
        if (listeners.isEmpty()) return;
        Handler h;
        synchronized (this) {
            h = handler;
        }
        if (h == null) {
            tell();
        } else if (pending.compareAndSet(false, true)) {
            h.post(() -> {
                pending.set(false);
                tell();
            });
        }
    }

    private void tell() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) listener.onChange(this);
    }
}
