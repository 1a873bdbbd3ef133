/*
 * Pairs a fixed start and end schema version, stored unchecked as public finals, with an abstract
 * migrate that subclasses implement to change a SupportSQLiteDatabase.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

public abstract class VersionMigration {
    public final int startVersion;
    public final int endVersion;
    public VersionMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
    public abstract void migrate(@NonNull SupportSQLiteDatabase db);
}
