// Stands in for Realm's io.realm.RealmResults: the objects a query found; sort gives a sorted
// copy, deleteAllFromRealm removes them from the store (inside a write transaction).
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** The results ordered by the named field (Comparable values; nulls first when ascending). */
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = field(fieldName);
        List<E> sorted = new ArrayList<E>(items);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = value(field, a);
                Comparable y = value(field, b);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -c : c;
            }
        });
        return new RealmResults<E>(realm, clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.remove(clazz, items);
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist.");
    }

    @SuppressWarnings("rawtypes")
    private static Comparable value(Field field, Object object) {
        try {
            return (Comparable) field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
