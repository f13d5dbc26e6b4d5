// Stands in for Realm's io.realm.RealmObject (no JVM build): the base class of the objects a
// Realm keeps; here a plain object held in the in-memory store.
package io.realm;

public abstract class RealmObject {
}
