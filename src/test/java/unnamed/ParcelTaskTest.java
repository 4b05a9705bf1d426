/*
 * Covers the parcel, task, database, device-check and small utility helpers from the statically
 * imported ProtoParcelUtils. A single-thread pool stands in for a background thread, since some
 * task waits refuse to run on the test's own thread. Parcel tests write fields with helpers and
 * read them back in the same order. Reading then checks the end offset from the object header.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ProtoParcelUtils.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParcelTaskTest {
    /**
     * One worker thread keeps the submitted jobs in order.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopPool() {
        pool.shutdownNow();
    }

    /**
     * Runs the work on the pool and returns what it threw, unwrapped from the ExecutionException.
     */
    private Throwable failureOffMain(Callable<Object> work) {
        return assertThrows(ExecutionException.class, () -> pool.submit(work).get()).getCause();
    }

    private SQLiteDatabase openDatabase() {
        return context.openOrCreateDatabase("t.db", Context.MODE_PRIVATE, null);
    }

    private static List<String> columns(SQLiteDatabase db) {
        // Not ensureTable's own query: the connection caches that statement's columns.
        return List.of(db.query("items", null, null, null, null, null, null).getColumnNames());
    }

    @Test
    public void safeParcelFieldsReadBackInOrder() {
        Parcel parcel = Parcel.obtain();
        // writeHeader returns the start position, which writeLengthPrefix needs later to fill in
        // the object's length.
        int start = writeHeader(parcel);
        writeString(parcel, 2, "hi", false);
        // A hand-written field header for field 3 whose length, 4, is in the upper 16 bits; the
        // int that follows is its 4-byte payload.
        parcel.writeInt(3 | 4 << 16);
        parcel.writeInt(42);
        writeStringList(parcel, 4, List.of("a", "b"), false);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        writeBundle(parcel, 5, bundle, false);
        // With true passed, a null string is still written as a field, and it reads back as null.
        writeString(parcel, 6, null, true);
        writeLengthPrefix(parcel, start);
        parcel.setDataPosition(0);

        // Each read helper takes the field header that the test reads just before it.
        int end = readObjectHeader(parcel);
        assertEquals("hi", readString(parcel, parcel.readInt()));
        assertEquals(42, readInt(parcel, parcel.readInt()));
        assertEquals(List.of("a", "b"), readStringList(parcel, parcel.readInt()));
        assertEquals("v", readBundle(parcel, parcel.readInt()).getString("k"));
        assertNull(readString(parcel, parcel.readInt()));
        checkReadEnd(parcel, end);
    }

    @Test
    public void parcelRejectsBadHeaderAndOverread() {
        Parcel parcel = Parcel.obtain();
        // 1234, which is 0x4d2, is not an object header; the message reports the position after
        // that int was read.
        parcel.writeInt(1234);
        parcel.setDataPosition(0);
        Exception e = assertThrows(ParcelException.class, () -> readObjectHeader(parcel));
        assertEquals("Expected object header. Got 0x4d2 Parcel: pos=4 size=4", e.getMessage());

        parcel.setDataPosition(0);
        // The length is filled in while the object has no payload, so it ends at 8 and the 7
        // written after it falls outside.
        writeLengthPrefix(parcel, writeHeader(parcel));
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        int end = readObjectHeader(parcel);
        // Reading the 7 moves the position to 12, past the end of 8, so the end check fails.
        parcel.readInt();
        e = assertThrows(ParcelException.class, () -> checkReadEnd(parcel, end));
        assertEquals("Overread allowed size end=8 Parcel: pos=12 size=12", e.getMessage());
    }

    @Test
    public void tasksCompleteAndAreAwaitedOffTheMainThread() throws Exception {
        Task done = forResult("r");
        Task[] seen = new Task[1];
        // The task is already complete, so the listener runs during addListener and sets seen
        // before the next line.
        done.addListener(task -> seen[0] = task);
        assertSame(done, seen[0]);
        // The test runs on the main thread, where awaiting a task is refused even though this one
        // is done.
        assertThrows(IllegalStateException.class, () -> awaitTask(done));

        // call queues its work on the single pool thread ahead of the job below, so that work has
        // finished by the time the job awaits it.
        Task called = call(pool, () -> "c");
        TaskCompletionSource later = new TaskCompletionSource();
        new Thread(() -> later.setResult("later")).start();
        assertEquals(List.of("r", "c", "later"), pool.submit(() -> List.of(awaitTask(done),
                awaitTaskWithTimeout(called, 5, TimeUnit.SECONDS),
                awaitTask(later.task))).get());
        assertEquals("r", getTaskResult(done));
    }

    @Test
    public void awaitingFailedOrLateTasksFails() {
        Task failed = call(pool, () -> {
            throw new IOException("broken");
        });
        // The pool's exception wraps what awaitTask threw, whose own cause is the callable's
        // IOException.
        Throwable cause = failureOffMain(() -> awaitTask(failed));
        assertEquals("broken", cause.getCause().getMessage());
        Task pending = new TaskCompletionSource();
        // The pending task is never completed, so the 10 ms wait ends in a TimeoutException.
        cause = failureOffMain(() -> awaitTaskWithTimeout(pending, 10, TimeUnit.MILLISECONDS));
        assertTrue(cause instanceof TimeoutException);
    }

    @Test
    public void ensureTableCreatesTableAndPermissionsAreOwnerOnly() throws Exception {
        SQLiteDatabase db = openDatabase();
        // The table does not exist yet, so the create statement runs and its columns match the
        // required "id,name".
        ensureTable(new DbMonitor(), db, "items", "CREATE TABLE items (id INTEGER, name TEXT)",
                "id,name", null);
        assertEquals(List.of("id", "name"), columns(db));
        // After this, only the owner can read or write the database file.
        restrictDatabasePermissions(new DbMonitor(), db);
        assertEquals(Set.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE),
                Files.getPosixFilePermissions(Path.of(db.getPath())));
        db.close();
    }

    @Test
    public void ensureTableAddsColumnsAndRejectsMissingOnes() {
        SQLiteDatabase db = openDatabase();
        db.execSQL("CREATE TABLE items (id INTEGER, name TEXT, old TEXT)");
        String[] added = {"extra", "ALTER TABLE items ADD COLUMN extra TEXT"};
        // The required columns are present, so the create statement is not used. The listed column
        // "extra" is missing, so its ALTER statement runs. The unlisted "old" column is only
        // logged.
        ensureTable(new DbMonitor(), db, "items", "unused", "id,name", added);
        assertEquals(List.of("id", "name", "old", "extra"), columns(db));
        assertEquals("Table has extra columns. table, columns: items, old",
                ShadowLog.getLogsForTag(DbLog.TAG).get(0).msg);

        Exception e = assertThrows(SQLiteException.class,
                () -> ensureTable(new DbMonitor(), db, "items", "unused", "id,age", null));
        assertEquals("Table items is missing required column: age", e.getMessage());
        assertEquals("Failed to verify columns on table that was just created: items",
                ShadowLog.getLogsForTag(DbLog.TAG).get(1).msg);
        db.close();
    }

    @Test
    public void deviceAndPackageChecks() {
        // Both caches are cleared before each check, so the results come from the package
        // manager's current features rather than earlier answers.
        watchCache = null;
        cnCache = null;
        assertFalse(isSupportedDevice(context));
        watchCache = null;
        cnCache = null;
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WATCH, true);
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", true);
        assertTrue(isWatch(context));
        assertTrue(isSupportedDevice(context));
        assertFalse(isInstantApp(context));

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.uid = 10123;
        gms.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(context.getPackageManager()).installPackage(gms);
        // The uid check passes only for the uid the package was installed under, 10123.
        assertTrue(checkAppOpsPackage(context, 10123, gms.packageName));
        assertFalse(checkAppOpsPackage(context, 10124, gms.packageName));
        // The package belongs to the uid, but no trusted certificate ships here.
        assertFalse(isGooglePlayServicesValid(context, 10123));
        assertEquals("com.dradetix.kp", getPackageNameForResources(context));
    }

    @Test
    public void smallHelpers() {
        assertEquals(2, checkIndex(2, 3, "index"));
        Exception e = assertThrows(IndexOutOfBoundsException.class, () -> checkIndex(3, 3, "index"));
        assertEquals("index (3) must be less than size (3)", e.getMessage());
        e = assertThrows(IndexOutOfBoundsException.class, () -> checkRange(2, 1, 3));
        assertEquals("end index (1) must not be less than start index (2)", e.getMessage());
        // A newline and a double quote become backslash escapes, and byte 1 becomes the
        // three-digit octal \001.
        assertEquals("a\\n\\\"\\001", escapeBytes(ByteString.copyFrom(new byte[] {'a', '\n', '"', 1})));

        StringBuilder text = new StringBuilder();
        appendArray(text, new Object[] {1, "x"});
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        map.put("n", null);
        appendMap(text, map);
        // The array is joined with commas and no brackets; the map is written with quoted strings
        // and a bare null. For these two keys the HashMap iterates "k" before "n".
        assertEquals("1,x{\"k\":\"v\",\"n\":null}", text.toString());
        // The standard encoder ends its output with a newline; the URL-safe one uses - and _ and
        // has no newline.
        assertEquals("+/8=\n", encodeBase64(new byte[] {(byte) 0xfb, (byte) 0xff}));
        assertEquals("-_8=", encodeBase64UrlSafe(new byte[] {(byte) 0xfb, (byte) 0xff}));
        assertEquals(-1017931171, hashInt(1));

        AtomicInteger calls = new AtomicInteger();
        SerializableWrapperBase wrapped = wrapSerializable(calls::incrementAndGet);
        // The counter runs once, so both gets return 1.
        assertEquals(List.of(1, 1), List.of(wrapped.get(), wrapped.get()));
        // An object that is already a wrapper is returned unchanged rather than wrapped again.
        assertSame(wrapped, wrapSerializable(wrapped));
        assertTrue(wrapSerializable((SerializableWrapperBase & java.io.Serializable) () -> 1)
                instanceof SerializableValueWrapper);

        Bundle bundle = new Bundle();
        putValue(bundle, 3L);
        // The value stored by putValue is returned under "value" when the asked type matches; an
        // absent key gives the default; a type mismatch throws.
        assertEquals(3L, getConditionalProperty(bundle, "value", Long.class, null));
        assertEquals("d", getConditionalProperty(bundle, "other", String.class, "d"));
        assertThrows(IllegalStateException.class,
                () -> getConditionalProperty(bundle, "value", String.class, null));

        int[] tries = {0};
        // The first call throws SecurityException and the helper calls the lambda again, so the
        // second call's "ok" is returned.
        assertEquals("ok", callWithClearedIdentity(() -> {
            if (tries[0]++ == 0) {
                throw new SecurityException("first call");
            }
            return "ok";
        }));
        assertEquals(List.of(2, 1, 6), List.of(toThreeValueEnum(1),
                toThreeValueEnum(5), toSixValueEnum(5)));
    }
}
