// Replacement for Realm Java (io.realm): the objects a query found, in the order they were stored.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    /** Removes every object of these results from the store; false when there were none. */
    public boolean deleteAllFromRealm() {
        for (E e : this) {
            Realm.delete(e);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
