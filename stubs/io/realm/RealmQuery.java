// Stand-in for Realm Java 5's RealmQuery: filters and sorts the in-memory store; conditions are ANDed, or() starts an alternative.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    private final Supplier<List<E>> source;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        // Field names are checked only when a row is tested, so a wrong name fails when results
        // are read and never on an empty table, while Realm rejects it as the condition is added.
        alternatives.get(alternatives.size() - 1).add(o -> RealmStore.matches(o, fieldName, test));
        return this;
    }

    private static Predicate<Object> text(String value, Case casing) {
        return x -> value == null ? x == null : x instanceof String && (casing == Case.INSENSITIVE ? value.equalsIgnoreCase((String) x) : value.equals(x));
    }

    private static Predicate<Object> same(Object value) {
        return x -> value == null || x == null ? x == value : x instanceof Number && value instanceof Number
                ? RealmQuery.compare(x, value) == 0 : value.equals(x);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, text(value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, text(value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, same(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, same(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, same(value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return add(fieldName, text(value, casing).negate());
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required.");
        String part = casing == Case.INSENSITIVE ? value.toLowerCase() : value;
        return add(fieldName, x -> x instanceof String && (casing == Case.INSENSITIVE ? ((String) x).toLowerCase() : (String) x).contains(part));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, x -> x instanceof Date && ((Date) x).after(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, x -> x == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, x -> x != null);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        if (!alternatives.get(alternatives.size() - 1).isEmpty()) alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> c = (a, b) -> compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName));
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    // Nulls first; strings ignoring case first; numbers by value.
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        @SuppressWarnings("unchecked") int c = ((Comparable<Object>) a).compareTo(b);
        return c;
    }

    private List<E> run(List<List<Predicate<Object>>> conditions, Comparator<Object> sorting) {
        List<E> rows = new ArrayList<>();
        for (E row : source.get()) {
            boolean any = true;
            for (List<Predicate<Object>> all : conditions) {
                any = all.stream().allMatch(p -> p.test(row));
                if (any) break;
            }
            if (any) rows.add(row);
        }
        if (sorting != null) rows.sort(sorting);
        return rows;
    }

    public RealmResults<E> findAll() {
        List<List<Predicate<Object>>> conditions = new ArrayList<>();
        for (List<Predicate<Object>> all : alternatives) if (!all.isEmpty()) conditions.add(new ArrayList<>(all));
        Comparator<Object> sorting = order;
        return new RealmResults<>(() -> run(conditions, sorting));
    }

    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
