// Replacement for Realm Java (io.realm): base of stored classes. It has no fields, so Gson maps
// its subclasses as before.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this object (one that a query returned) from the store. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
