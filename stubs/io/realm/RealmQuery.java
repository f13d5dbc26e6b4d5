// Stands in for Realm's io.realm.RealmQuery: a query over one class of the in-memory store.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Every object of the class, in the order they were created. */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, realm.snapshot(clazz));
    }
}
