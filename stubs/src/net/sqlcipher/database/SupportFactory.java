/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory. SQLCipher ships only Android
 * native libraries, so this factory hands every open on to androidx.sqlite's
 * FrameworkSQLiteOpenHelperFactory: the database works, but its file is NOT encrypted and the
 * passphrase is not used.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
