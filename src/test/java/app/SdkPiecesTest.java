/*
 * Robolectric tests of three pieces: a version migration run through a real SQLite open helper,
 * Glide's file decoder, byte-array resource and buffer rewinder, and the app-set ID client without
 * Play services.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;

import app.db.migration.VersionMigration;
import app.glide.buffer.ByteArrayResource;
import app.glide.buffer.ByteBufferRewinder;
import appset.AppSetClients;
import appset.AppSetIdInfo;
import file.loader.FileDecoder;

@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {

    @Test
    public void migrationRunsItsSqlOnARealDatabase() {
        // An anonymous migration from version 1 to 2 that adds a title column to photo.
        final VersionMigration migration = new VersionMigration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase db) {
                db.execSQL("ALTER TABLE photo ADD COLUMN title TEXT");
            }
        };
        // The helper opens at the migration's end version. onCreate builds the version-1 table and
        // then applies the migration, so a new database already has the title column and onUpgrade
        // can stay empty.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name("migration.db")
                        .callback(new SupportSQLiteOpenHelper.Callback(migration.endVersion) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE photo (id INTEGER PRIMARY KEY)");
                                migration.migrate(db);
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build());
        // Getting the writable database creates and opens the file, running onCreate when it is
        // new.
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        // This insert fails unless the migration added the title column.
        db.execSQL("INSERT INTO photo (id, title) VALUES (?, ?)", new Object[]{1, "a"});
        Cursor cursor = db.query("SELECT title FROM photo WHERE id = ?", new Object[]{1});
        assertTrue(cursor.moveToFirst());
        assertEquals("a", cursor.getString(0));
        cursor.close();
        helper.close();
    }

    @Test
    public void glideDecodersWrapFilesBytesAndRewindBuffers() throws Exception {
        // An empty temp file is enough here, because the checks only cover handles and whether the
        // resource returns the same File object.
        File file = File.createTempFile("photo", ".jpg");
        FileDecoder decoder = new FileDecoder();
        assertTrue(decoder.handles(file, new Options()));
        Resource<File> resource = decoder.decode(file, 10, 10, new Options());
        assertSame(file, resource.get());

        Resource<byte[]> bytes = new ByteArrayResource(new byte[]{1, 2, 3});
        // The size is the array length, 3 bytes.
        assertEquals(3, bytes.getSize());
        assertEquals(byte[].class, bytes.getResourceClass());

        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{7, 8, 9});
        // Two reads move the position to 2, so reading 7 afterwards proves that rewindAndGet
        // resets the position to 0.
        buffer.get();
        buffer.get();
        ByteBufferRewinder.ByteBufferFactory factory = new ByteBufferRewinder.ByteBufferFactory();
        assertEquals(ByteBuffer.class, factory.getDataClass());
        assertEquals(7, factory.build(buffer).rewindAndGet().get());
    }

    @Test
    public void appSetIdIsUnavailableWithoutPlayServices() {
        Task<AppSetIdInfo> task = AppSetClients.getClient(RuntimeEnvironment.getApplication()).getAppSetIdInfo();
        // Without Play services the task is already complete and unsuccessful, with no looper
        // idling needed.
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
    }
}
