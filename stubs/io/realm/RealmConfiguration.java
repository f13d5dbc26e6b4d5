// Stands in for Realm's io.realm.RealmConfiguration: names the store a Realm opens (one in-memory
// store per name).
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private final String name = "default.realm";

        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
