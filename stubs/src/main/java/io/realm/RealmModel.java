// Replacement for Realm Java (io.realm): marker of classes that Realm stores.
package io.realm;

public interface RealmModel {
}
