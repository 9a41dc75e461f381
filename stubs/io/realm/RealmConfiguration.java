// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

/** Names an in-memory store. Configurations with the same name in the same folder share one store. */
public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String name() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(Realm.directory + "/" + name);
        }
    }
}
