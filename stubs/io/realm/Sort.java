// Stands in for Realm's io.realm.Sort: the order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
