package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dradetix.kp.R;
import com.google.protobuf.ByteString;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ProtoParcelUtils {
  public static Context appContext;
  public static InstanceHolder instanceHolder;
  public static Boolean watchCache;
  public static Boolean cnCache;
  public static Boolean secondaryFeatureCache;
  public static Boolean tertiaryFeatureCache;
  public static Boolean instantAppCache;

  @TargetApi(20)
  public static boolean isWatch(Context context) {
    PackageManager pm = context.getPackageManager();
    if (watchCache == null) {
      watchCache =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
    return watchCache;
  }

  @TargetApi(26)
  public static boolean isSupportedDevice(Context context) {
    if (!isWatch(context) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if (cnCache == null) {
        cnCache = isAtLeastApi21() && context.getPackageManager().hasSystemFeature("cn.google");
      }
      if (!cnCache || isAtLeastApi26() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        return false;
      }
    }
    return true;
  }

  public static Command commandForId(String commandId) {
    Command command = null;
    if (commandId != null && !commandId.isEmpty()) {
      int id = Integer.parseInt(commandId);
      command = Command.BY_ID.get(id);
    }
    if (command == null) {
      throw new IllegalArgumentException(String.format("Unsupported commandId %s", commandId));
    }
    return command;
  }

  @TargetApi(19)
  public static boolean checkAppOpsPackage(Context context, int uid, String packageName) {
    PackageManagerWrapper wrapper = AppOpsProvider.forContext(context);
    boolean allowed = false;
    try {
      AppOpsManager appOpsManager = (AppOpsManager) wrapper.context.getSystemService(Context.APP_OPS_SERVICE);
      if (appOpsManager == null) {
        throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
      }
      appOpsManager.checkPackage(uid, packageName);
      allowed = true;
    } catch (SecurityException e) {
      // The package does not belong to the given uid.
    }
    return allowed;
  }

  public static Object toJavaValue(JsValue value) {
    if (JsValue.NULL.equals(value)) {
      return null;
    }
    if (JsValue.UNDEFINED.equals(value)) {
      return "";
    }
    if (value instanceof JsMap) {
      return toJavaMap((JsMap) value);
    }
    if (value instanceof JsArray) {
      ArrayList<Object> values = new ArrayList<>();
      JsArrayIterator iterator = new JsArrayIterator((JsArray) value);
      while (iterator.hasNext()) {
        Object element = toJavaValue(iterator.next());
        if (element != null) {
          values.add(element);
        }
      }
      return values;
    }
    if (!value.numberValue().isNaN()) {
      return value.numberValue();
    }
    return value.stringValue();
  }

  public static int readObjectHeader(Parcel parcel) {
    int length = parcel.readInt();
    int fieldSize = readSize(parcel, length);
    final int start = parcel.dataPosition();
    if ((char) length != 20293) {
      throw new ParcelException(
          "Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(length))),
          parcel);
    }
    final int end = start + fieldSize;
    if (end < start || end > parcel.dataSize()) {
      throw new ParcelException(
          "Size read is invalid start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  public static Map toJavaMap(JsMap map) {
    HashMap<String, Object> result = new HashMap<>();
    for (String key : new ArrayList<String>(map.entries.keySet())) {
      Object value = toJavaValue(map.get(key));
      if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
    if (bundle == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    parcel.writeBundle(bundle);
    writeLengthPrefix(parcel, start);
  }

  public static int parseUtf8String(byte[] bytes, int offset, ParseCursor cursor)
      throws InvalidProtocolException {
    int position = readVarint(bytes, offset, cursor);
    int size = cursor.intValue;
    if (size < 0) {
      throw InvalidProtocolException.negativeLength();
    }
    if (size == 0) {
      cursor.objectValue = "";
      return position;
    }
    int length = bytes.length;
    if ((length - position - size | (position | size)) < 0) {
      throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
          Integer.valueOf(length), Integer.valueOf(position), Integer.valueOf(size)));
    }
    int end = position + size;
    char[] chars = new char[size];
    int count = 0;
    // Leading ASCII run.
    while (position < end) {
      byte b = bytes[position];
      if (!isOneByte(b)) {
        break;
      }
      position++;
      chars[count++] = (char) b;
    }
    while (position < end) {
      byte first = bytes[position++];
      if (isOneByte(first)) {
        chars[count++] = (char) first;
        while (position < end) {
          byte next = bytes[position];
          if (!isOneByte(next)) {
            break;
          }
          position++;
          chars[count++] = (char) next;
        }
        continue;
      }
      if (first < -32) {
        if (position >= end) {
          throw InvalidProtocolException.invalidUtf8();
        }
        byte second = bytes[position++];
        if (first < -62 || isNotTrailingByte(second)) {
          throw InvalidProtocolException.invalidUtf8();
        }
        chars[count++] = (char) ((first & 0x1f) << 6 | second & 0x3f);
        continue;
      }
      if (first < -16) {
        if (position >= end - 1) {
          throw InvalidProtocolException.invalidUtf8();
        }
        byte second = bytes[position++];
        byte third = bytes[position++];
        if (isNotTrailingByte(second)
            || (first == -32 && second < -96)
            || (first == -19 && second >= -96)
            || isNotTrailingByte(third)) {
          throw InvalidProtocolException.invalidUtf8();
        }
        chars[count++] = (char) ((first & 0xf) << 12 | (second & 0x3f) << 6 | third & 0x3f);
        continue;
      }
      if (position >= end - 2) {
        throw InvalidProtocolException.invalidUtf8();
      }
      byte second = bytes[position++];
      byte third = bytes[position++];
      byte fourth = bytes[position++];
      if (isNotTrailingByte(second)
          || (second + 112 + (first << 28)) >> 30 != 0
          || isNotTrailingByte(third)
          || isNotTrailingByte(fourth)) {
        throw InvalidProtocolException.invalidUtf8();
      }
      int codePoint = (first & 7) << 18 | (second & 0x3f) << 12 | (third & 0x3f) << 6 | fourth & 0x3f;
      // Encode as a surrogate pair.
      chars[count] = (char) ((codePoint >>> 10) + 55232);
      chars[count + 1] = (char) ((codePoint & 0x3ff) + 56320);
      count += 2;
    }
    cursor.objectValue = new String(chars, 0, count);
    return end;
  }

  public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
    if (binder == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    parcel.writeStrongBinder(binder);
    writeLengthPrefix(parcel, start);
  }

  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    value.writeToParcel(parcel, flags);
    writeLengthPrefix(parcel, start);
  }

  public static int parseField(
      int tag, byte[] buffer, int offset, int end, UnknownFieldSink sink, ParseCursor cursor)
      throws InvalidProtocolException {
    if (tag >>> 3 == 0) {
      throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
    }
    switch (tag & 7) {
      case 0:
        int newOffset2 = readLongVarint(buffer, offset, cursor);
        sink.storeField(tag, cursor.longValue);
        return newOffset2;

      case 1:
        sink.storeField(tag, readLongLe(buffer, offset));
        return offset + 8;

      case 2:
        int newOffset1 = readVarint(buffer, offset, cursor);
        int len = cursor.intValue;
        if (len < 0) throw InvalidProtocolException.negativeLength();
        if (len > buffer.length - newOffset1) {
          throw InvalidProtocolException.truncatedMessage();
        } else {
          sink.storeField(tag, len == 0 ? ByteString.EMPTY : ByteString.copyFrom(buffer, newOffset1, len));
          return newOffset1 + len;
        }

      case 3:
        final int endGroupTag = ((tag & ~7) | 4);
        UnknownFieldSink fieldSink = UnknownFieldSink.create();
        int tag2 = 0;
        while (offset < end) {
          offset = readVarint(buffer, offset, cursor);
          tag2 = cursor.intValue;
          if (tag2 == endGroupTag) {
            break;
          }
          offset = parseField(tag2, buffer, offset, end, fieldSink, cursor);
        }
        if (offset > end || tag2 != endGroupTag) {
          throw InvalidProtocolException.endGroupMissing();
        } else {
          sink.storeField(tag, fieldSink);
          return offset;
        }

      case 5:
        sink.storeField(tag, readIntLe(buffer, offset));
        return offset + 4;

      default:
        throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
    }
  }

  public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int pos = writeHeaderStart(parcel, id);
    parcel.writeString(value);
    writeLengthPrefix(parcel, pos);
  }

  public static void writeStringList(Parcel parcel, int id, List values, boolean writeNull) {
    if (values == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    parcel.writeStringList(values);
    writeLengthPrefix(parcel, start);
  }

  public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] values, int flags, boolean writeNull) {
    if (values == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    parcel.writeInt(values.length);
    for (Parcelable value : values) {
      if (value == null) {
        parcel.writeInt(0);
      } else {
        writeParcelableWithLength(parcel, value, flags);
      }
    }
    writeLengthPrefix(parcel, start);
  }

  public static void writeParcelableList(Parcel parcel, int id, List values, boolean writeNull) {
    if (values == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = writeHeaderStart(parcel, id);
    parcel.writeInt(values.size());
    for (Object value : values) {
      if (value == null) {
        parcel.writeInt(0);
      } else {
        writeParcelableWithLength(parcel, (Parcelable) value, 0);
      }
    }
    writeLengthPrefix(parcel, start);
  }

  public static JsValue executeStaticMethodCall(Scope scope, JsValue name, Interpreter interpreter, List args) {
    JsIdentifier identifier = (JsIdentifier) name;
    if (scope.hasVariable(identifier.name)) {
      JsValue function = scope.getVariable(identifier.name);
      if (!(function instanceof JsFunction)) {
        throw new IllegalArgumentException(String.format("%s is not a function", identifier.name));
      }
      return ((JsFunction) function).call(interpreter, args);
    }
    if (!"hasOwnProperty".equals(identifier.name)) {
      throw new IllegalArgumentException(String.format("Object has no function %s", identifier.name));
    }
    checkExactArgCount("hasOwnProperty", 1, args);
    if (scope.hasVariable(interpreter.resolve((JsValue) args.get(0)).stringValue())) {
      return JsValue.TRUE;
    }
    return JsValue.FALSE;
  }

  public static Object awaitTask(Task task)
      throws InterruptedException, ExecutionException {
    Preconditions.checkNotMainThread("Must not be called on the main application thread");
    Preconditions.checkNotNull(task, "Task must not be null");
    if (task.isComplete()) {
      return getTaskResult(task);
    }

    TaskWaiter waiter = new TaskWaiter();
    task.addOnSuccessListener(TaskExecutors.EXECUTOR, waiter);
    task.addOnFailureListener(TaskExecutors.EXECUTOR, waiter);
    task.addOnCanceledListener(TaskExecutors.EXECUTOR, waiter);
    waiter.latch.await();
    return getTaskResult(task);
  }

  public static Object awaitTaskWithTimeout(Task task, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    Preconditions.checkNotMainThread("Must not be called on the main application thread");
    Preconditions.checkNotNull(task, "Task must not be null");
    Preconditions.checkNotNull(unit, "TimeUnit must not be null");
    if (task.isComplete()) {
      return getTaskResult(task);
    }

    TaskWaiter waiter = new TaskWaiter();
    task.addOnSuccessListener(TaskExecutors.EXECUTOR, waiter);
    task.addOnFailureListener(TaskExecutors.EXECUTOR, waiter);
    task.addOnCanceledListener(TaskExecutors.EXECUTOR, waiter);
    if (!waiter.latch.await(timeout, unit)) {
      throw new TimeoutException("Timed out waiting for Task");
    }
    return getTaskResult(task);
  }

  public static void ensureTable(
      DbMonitor dbMonitor,
      SQLiteDatabase db,
      String tableName,
      String createTableSql,
      String requiredColumns,
      String[] optionalColumns) {
    if (dbMonitor == null) {
      throw new IllegalArgumentException("Monitor must not be null");
    }
    Cursor cursor = null;
    boolean tableExists = false;
    try {
      cursor = db.query("SQLITE_MASTER", new String[] {"name"}, "name=?", new String[] {tableName}, null, null, null);
      tableExists = cursor.moveToFirst();
    } catch (SQLiteException e) {
      dbMonitor.log.error("Error querying for table", tableName, e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    if (!tableExists) {
      db.execSQL(createTableSql);
    }
    try {
      HashSet<String> curColumns = new HashSet<>();
      Cursor columnsCursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
      try {
        Collections.addAll(curColumns, columnsCursor.getColumnNames());
      } finally {
        columnsCursor.close();
      }
      String[] columns = requiredColumns.split(",");
      for (String columnName : columns) {
        if (!curColumns.remove(columnName)) {
          throw new SQLiteException("Table " + tableName + " is missing required column: " + columnName);
        }
      }
      if (optionalColumns != null) {
        for (int i = 0; i < optionalColumns.length; i += 2) {
          if (!curColumns.remove(optionalColumns[i])) {
            db.execSQL(optionalColumns[i + 1]);
          }
        }
      }
      if (!curColumns.isEmpty()) {
        dbMonitor.log.error("Table has extra columns. table, columns", tableName, TextUtils.join(", ", curColumns));
      }
    } catch (SQLiteException e) {
      dbMonitor.failureLog.report("Failed to verify columns on table that was just created", tableName);
      throw e;
    }
  }

  public static void restrictDatabasePermissions(DbMonitor dbMonitor, SQLiteDatabase db) {
    if (dbMonitor == null) {
      throw new IllegalArgumentException("Monitor must not be null");
    }
    File file = new File(db.getPath());
    if (!file.setReadable(false, false)) {
      dbMonitor.log.message("Failed to turn off database read permission");
    }
    if (!file.setWritable(false, false)) {
      dbMonitor.log.message("Failed to turn off database write permission");
    }
    if (!file.setReadable(true, true)) {
      dbMonitor.log.message("Failed to turn on database read permission for owner");
    }
    if (!file.setWritable(true, true)) {
      dbMonitor.log.message("Failed to turn on database write permission for owner");
    }
  }

  public static boolean isGooglePlayServicesValid(Context context, int uid) {
    if (!checkAppOpsPackage(context, uid, "com.google.android.gms")) {
      return false;
    }
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
        Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
      }
      return false;
    }
    SignatureVerifier verifier = SignatureVerifier.forContext(context);
    boolean valid = false;
    if (packageInfo != null) {
      if (!SignatureVerifier.matchesSignature(packageInfo, false)) {
        if (!SignatureVerifier.matchesSignature(packageInfo, true)) {
          return valid;
        }
        if (!TestKeyPolicy.isAllowed(verifier.context)) {
          Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
          return valid;
        }
      }
      valid = true;
    }
    return valid;
  }

  public static int parseMessage(MessageSchema schema, byte[] buffer, int offset, int end, ParseCursor cursor)
      throws InvalidProtocolException {
    Object message = schema.newInstance();
    int newOffset = parseLengthDelimitedMessage(message, schema, buffer, offset, end, cursor);
    schema.finishMessage(message);
    cursor.objectValue = message;
    return newOffset;
  }

  public static long doubleToUnsignedLong(double d) {
    return doubleToInt(d) & 0xffffffffL;
  }

  public static boolean readBoolean(Parcel parcel, int field) {
    checkFixedSize(parcel, field, 4);
    return parcel.readInt() != 0;
  }

  public static String checkIndexMessage(int index, int size, String desc) {
    if (index < 0) {
      return Preconditions.format("%s (%s) must not be negative", desc, index);
    }
    if (size < 0) {
      throw new IllegalArgumentException(StringsConcat.concat("negative size: ", size));
    }
    return Preconditions.format("%s (%s) must not be greater than size (%s)", desc, index, size);
  }

  public static float readFloat(Parcel parcel, int field) {
    checkFixedSize(parcel, field, 4);
    return parcel.readFloat();
  }

  public static void writeParcelableWithLength(Parcel parcel, Parcelable value, int flags) {
    int pos = parcel.dataPosition();
    parcel.writeInt(1);
    int dataPos = parcel.dataPosition();
    value.writeToParcel(parcel, flags);
    int end = parcel.dataPosition();
    parcel.setDataPosition(pos);
    parcel.writeInt(end - dataPos);
    parcel.setDataPosition(end);
  }

  public static IBinder readBinder(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    IBinder binder = parcel.readStrongBinder();
    parcel.setDataPosition(dataPosition + readSize);
    return binder;
  }

  public static boolean isOneByte(byte b) {
    return b >= 0;
  }

  public static int readInt(Parcel parcel, int field) {
    checkFixedSize(parcel, field, 4);
    return parcel.readInt();
  }

  public static int parseRepeatedMessage(
      MessageSchema schema,
      int tag,
      byte[] buf,
      int offset,
      int end,
      MessageList result,
      ParseCursor cursor)
      throws InvalidProtocolException {

    offset = parseMessage(schema, buf, offset, end, cursor);
    while (true) {
      result.add(cursor.objectValue);

      if (offset >= end) {
        return offset;
      }

      int nextOffset = readVarint(buf, offset, cursor);
      if (tag != cursor.intValue) {
        break;
      }

      offset = parseMessage(schema, buf, nextOffset, end, cursor);
    }
    return offset;
  }

  public static long readLong(Parcel parcel, int field) {
    checkFixedSize(parcel, field, 8);
    return parcel.readLong();
  }

  public static int readSize(Parcel parcel, int field) {
    return (field & 0xFFFF0000) != 0xFFFF0000
        ? (char) (field >> 16)
        : parcel.readInt();
  }

  public static boolean isNotTrailingByte(byte b) {
    return b > -65;
  }

  public static void skipParcelField(Parcel parcel, int field) {
    int len = readSize(parcel, field);
    int position = parcel.dataPosition();
    parcel.setDataPosition(position + len);
  }

  public static int parsePackedInts(byte[] buffer, int offset, MessageList list, ParseCursor cursor)
      throws InvalidProtocolException {
    IntList intList = (IntList) list;
    offset = readVarint(buffer, offset, cursor);
    int end = cursor.intValue + offset;
    while (offset < end) {
      offset = readVarint(buffer, offset, cursor);
      intList.addInt(cursor.intValue);
    }
    if (offset != end) {
      throw InvalidProtocolException.truncatedMessage();
    }
    return offset;
  }

  public static int parseString(byte[] buffer, int offset, ParseCursor cursor) throws InvalidProtocolException {
    int position = readVarint(buffer, offset, cursor);
    int len = cursor.intValue;
    if (len < 0) {
      throw InvalidProtocolException.negativeLength();
    }
    if (len == 0) {
      cursor.objectValue = "";
      return position;
    }
    cursor.objectValue = new String(buffer, position, len, ProtoInternal.UTF_8);
    return position + len;
  }

  public static void appendArray(StringBuilder stringBuilder, Object[] objArr) {
    int i = 0;
    int length = objArr.length;
    while (i < length) {
      if (i != 0) {
        stringBuilder.append(",");
      }
      stringBuilder.append(objArr[i]);
      i++;
    }
  }

  public static void checkExactArgCount(String methodName, int count, List values) {
    if (values.size() != count) {
      throw new IllegalArgumentException(
          String.format("%s operation requires %s parameters found %s", methodName,
              Integer.valueOf(count), Integer.valueOf(values.size())));
    }
  }

  public static void checkMinArgCount(String methodName, int count, List values) {
    if (values.size() < count) {
      throw new IllegalArgumentException(
          String.format("%s operation requires at least %s parameters found %s", methodName,
              Integer.valueOf(count), Integer.valueOf(values.size())));
    }
  }

  public static int readVarint(byte[] bytes, int offset, ParseCursor cursor) {
    int newOffset = offset + 1;
    byte value = bytes[offset];
    if (value >= 0) {
      cursor.intValue = value;
      return newOffset;
    } else {
      return readVarintRest(value, bytes, newOffset, cursor);
    }
  }

  public static void appendMap(StringBuilder builder, HashMap map) {
    builder.append("{");
    boolean first = true;
    for (String key : (Set<String>) map.keySet()) {
      if (!first) {
        builder.append(",");
      }
      String value = (String) map.get(key);
      builder.append("\"");
      builder.append(key);
      builder.append("\":");
      if (value == null) {
        builder.append("null");
      } else {
        builder.append("\"");
        builder.append(value);
        builder.append("\"");
      }
      first = false;
    }
    builder.append("}");
  }

  public static void checkMaxArgCount(String methodName, int count, List values) {
    if (values.size() > count) {
      throw new IllegalArgumentException(
          String.format("%s operation requires at most %s parameters found %s", methodName,
              Integer.valueOf(count), Integer.valueOf(values.size())));
    }
  }

  public static int readVarintRest(int firstByte, byte[] bytes, int offset, ParseCursor cursor) {
    byte current = bytes[offset];
    int position = offset + 1;
    int value = firstByte & 0x7f;
    if (current >= 0) {
      cursor.intValue = value | current << 7;
      return position;
    }
    value |= (current & 0x7f) << 7;
    current = bytes[position++];
    if (current >= 0) {
      cursor.intValue = value | current << 14;
      return position;
    }
    value |= (current & 0x7f) << 14;
    current = bytes[position++];
    if (current >= 0) {
      cursor.intValue = value | current << 21;
      return position;
    }
    value |= (current & 0x7f) << 21;
    current = bytes[position++];
    if (current >= 0) {
      cursor.intValue = value | current << 28;
      return position;
    }
    value |= (current & 0x7f) << 28;
    // Skip the remaining bytes of a varint wider than 32 bits.
    while (bytes[position++] < 0) {
    }
    cursor.intValue = value;
    return position;
  }

  public static boolean isNonNegativeInteger(JsValue value) {
    if (value == null) {
      return false;
    }
    Double num = value.numberValue();
    return !num.isNaN() && num >= 0 && num.equals(Math.floor(num));
  }

  public static double truncateDouble(double d) {
    if (Double.isNaN(d)) {
      return 0.0d;
    }
    if (Double.isInfinite(d) || d == 0.0d) {
      return d;
    }
    return (d > 0.0d ? 1 : -1) * Math.floor(Math.abs(d));
  }

  public static int parseRepeatedVarint(int tag, byte[] buffer, int offset, int end, MessageList list, ParseCursor cursor) {
    IntList intList = (IntList) list;
    int position = readVarint(buffer, offset, cursor);
    while (true) {
      intList.addInt(cursor.intValue);
      if (position >= end) {
        return position;
      }
      int nextOffset = readVarint(buffer, position, cursor);
      if (tag != cursor.intValue) {
        break;
      }
      position = readVarint(buffer, nextOffset, cursor);
    }
    return position;
  }

  public static int checkIndex(int index, int size, String desc) {
    if (index >= 0 && index < size) {
      return index;
    }
    String message;
    if (index >= 0) {
      if (size < 0) {
        throw new IllegalArgumentException(StringsConcat.concat("negative size: ", size));
      }
      message = Preconditions.format("%s (%s) must be less than size (%s)", "index", index, size);
    } else {
      message = Preconditions.format("%s (%s) must not be negative", "index", index);
    }
    throw new IndexOutOfBoundsException(message);
  }

  public static boolean strictEquals(JsValue value1, JsValue value2) {
    if (!value1.getClass().equals(value2.getClass())) {
      return false;
    }
    if (value1 instanceof JsNull || value1 instanceof JsUndefined) {
      return true;
    }
    if (value1 instanceof JsNumber) {
      return !(Double.isNaN(value1.numberValue().doubleValue()) || Double.isNaN(value2.numberValue().doubleValue()))
          && value1.numberValue().equals(value2.numberValue());
    }
    if (value1 instanceof JsIdentifier) {
      return value1.stringValue().equals(value2.stringValue());
    }
    if (value1 instanceof JsBoolean) {
      return value1.booleanValue().equals(value2.booleanValue());
    }
    return value1 == value2;
  }

  public static int writeHeaderStart(Parcel parcel, int id) {
    parcel.writeInt(id | 0xFFFF0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  public static int readLongVarint(byte[] buffer, int offset, ParseCursor cursor) {
    long value = buffer[offset++];
    if (value >= 0) {
      cursor.longValue = value;
      return offset;
    }
    long value2 = buffer[offset++];
    value = (value & 0x7f) | ((value2 & 0x7f) << 7);
    int bitIndex = 14;
    while (value2 < 0) {
      value2 = buffer[offset++];
      value = value | ((value2 & 0x7f) << bitIndex);
      bitIndex += 7;
    }
    cursor.longValue = value;
    return offset;
  }

  public static int parseBytes(byte[] buffer, int offset, ParseCursor cursor) throws InvalidProtocolException {
    offset = readVarint(buffer, offset, cursor);
    int len = cursor.intValue;
    if (len < 0) throw InvalidProtocolException.negativeLength();
    if (len > buffer.length - offset) {
      throw InvalidProtocolException.truncatedMessage();
    } else {
      if (len == 0) {
        cursor.objectValue = ByteString.EMPTY;
        return offset;
      } else {
        cursor.objectValue = ByteString.copyFrom(buffer, offset, len);
        return offset + len;
      }
    }
  }

  public static int parseGroupMessage(Object message, MessageSchema schema, byte[] buffer, int offset, int end,
      int tag, ParseCursor cursor) {
    int newOffset = ((MessageSchemaImpl) schema).parseGroup(message, buffer, offset, end, tag, cursor);
    cursor.objectValue = message;
    return newOffset;
  }

  public static int parseLengthDelimitedMessage(Object message, MessageSchema schema, byte[] buffer, int offset,
      int end, ParseCursor cursor) throws InvalidProtocolException {
    int position = offset + 1;
    int length = buffer[offset];
    if (length < 0) {
      position = readVarintRest(length, buffer, position, cursor);
      length = cursor.intValue;
    }
    if (length < 0 || length > end - position) {
      throw InvalidProtocolException.truncatedMessage();
    }
    int messageEnd = length + position;
    schema.mergeFrom(message, buffer, position, messageEnd, cursor);
    cursor.objectValue = message;
    return messageEnd;
  }

  public static JsValue convertEntity(EntityProto entity) {
    if (null == entity) {
      return JsValue.UNDEFINED;
    }

    switch (entity.getType() - 1) {
      case 1:
        if (entity.hasStringValue()) {
          return new JsIdentifier(entity.getStringValue());
        }
        return JsValue.NOT_FOUND;
      case 2:
        if (entity.hasNumberValue()) {
          return new JsNumber(entity.getNumberValue());
        }
        return new JsNumber(null);
      case 3:
        if (entity.hasBooleanValue()) {
          return new JsBoolean(entity.getBooleanValue());
        }
        return new JsBoolean(null);
      case 4:
        List entityArguments = entity.getArgumentsList();
        ArrayList<JsValue> jsValues = new ArrayList<>();
        for (EntityProto argument : (List<EntityProto>) entityArguments) {
          jsValues.add(convertEntity(argument));
        }
        String name = entity.getFunctionName();
        return new JsFunctionCall(name, jsValues);
      default:
        throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
    }
  }

  public static long readLongLe(byte[] buf, int off) {
    return buf[off] & 0xffL | (buf[off + 1] & 0xffL) << 8 | (buf[off + 2] & 0xffL) << 16 | (buf[off + 3] & 0xffL) << 24
        | (buf[off + 4] & 0xffL) << 32 | (buf[off + 5] & 0xffL) << 40 | (buf[off + 6] & 0xffL) << 48
        | (buf[off + 7] & 0xffL) << 56;
  }

  public static SerializableWrapperBase wrapSerializable(SerializableWrapperBase value) {
    // Already wrapped values are returned unchanged.
    if ((value instanceof ValueWrapper) || (value instanceof SerializableValueWrapper)) {
      return value;
    } else {
      if (value instanceof Serializable) {
        return new SerializableValueWrapper(value);
      } else {
        return new ValueWrapper(value);
      }
    }
  }

  public static Object getConditionalProperty(Bundle bundle, String key, Class type, Object defaultValue) {
    Object value = bundle.get(key);
    if (value == null) {
      return defaultValue;
    } else if (type.isAssignableFrom(value.getClass())) {
      return value;
    } else {
      throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), value.getClass().getCanonicalName()));
    }
  }

  public static int writeHeader(Parcel parcel) {
    return writeHeaderStart(parcel, 20293);
  }

  public static Object callWithClearedIdentity(BinderCall binderCall) {
    Object result;
    try {
      result = binderCall.call();
    } catch (SecurityException e) {
      // Retry with the caller's identity cleared.
      long clearCallingIdentity = Binder.clearCallingIdentity();
      try {
        result = binderCall.call();
      } finally {
        Binder.restoreCallingIdentity(clearCallingIdentity);
      }
    }
    return result;
  }

  @Deprecated
  public static Task call(Executor executor, Callable cb) {
    Preconditions.checkNotNull(executor, "Executor must not be null");
    Preconditions.checkNotNull(cb, "Callback must not be null");
    TaskCompletionSource task = new TaskCompletionSource();
    executor.execute(new CallableRunnable(task, cb));
    return task;
  }

  public static Object getTaskResult(Task task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }
    if (task.isCanceled()) {
      throw new CancellationException("Task is already canceled");
    }
    throw new ExecutionException(task.getException());
  }

  public static BigDecimal readBigDecimal(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    byte[] bytes = parcel.createByteArray();
    int scale = parcel.readInt();
    parcel.setDataPosition(dataPosition + readSize);
    return new BigDecimal(new BigInteger(bytes), scale);
  }

  public static String getPackageNameForResources(Context context) {
    String packageName;
    try {
      packageName =
          context
              .getResources()
              .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    } catch (Resources.NotFoundException e) {
      packageName = context.getPackageName();
    }
    return packageName;
  }

  public static BigInteger readBigInteger(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    byte[] bytes = parcel.createByteArray();
    parcel.setDataPosition(dataPosition + readSize);
    return new BigInteger(bytes);
  }

  public static String escapeBytes(ByteString bytes) {
    StringBuilder sb = new StringBuilder(bytes.size());
    for (int i = 0; i < bytes.size(); i++) {
      int c = bytes.byteAt(i);
      switch (c) {
        case '\t':
          sb.append("\\t");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\f':
          sb.append("\\f");
          break;
        case '\r':
          sb.append("\\r");
          break;
        case '\"':
          sb.append("\\\"");
          break;
        case '\'':
          sb.append("\\'");
          break;
        case '\\':
          sb.append("\\\\");
          break;
        case '\u0007':
          sb.append("\\a");
          break;
        case '\b':
          sb.append("\\b");
          break;
        case '\u000b':
          sb.append("\\v");
          break;
        default:
          if (c >= 32 && c <= 126) {
            sb.append((char) c);
            break;
          } else {
            // Octal escape.
            sb.append('\\');
            sb.append((char) ((c >>> 6 & 3) + 48));
            sb.append((char) ((c >>> 3 & 7) + 48));
            sb.append((char) ((c & 7) + 48));
            break;
          }
      }
    }
    return sb.toString();
  }

  public static Bundle readBundle(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    Bundle bundle = parcel.readBundle();
    parcel.setDataPosition(dataPosition + readSize);
    return bundle;
  }

  public static void checkSize(Parcel parcel, int field, int actualSize, int expectedSize) {
    if (actualSize != expectedSize) {
      String hex = Integer.toHexString(actualSize);
      String message = StringsConcat.appendAll(new StringBuilder().append("Expected size ").append(expectedSize)
          .append(" got ").append(actualSize).append(" (0x"), hex, ")");
      throw new ParcelException(message, parcel);
    }
  }

  public static byte[] readByteArray(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    byte[] bytes = parcel.createByteArray();
    parcel.setDataPosition(dataPosition + readSize);
    return bytes;
  }

  public static int[] readIntArray(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    int[] values = parcel.createIntArray();
    parcel.setDataPosition(dataPosition + readSize);
    return values;
  }

  public static boolean sameOrEqual(Object object1, Object object2) {
    if (object1 == object2) {
      return true;
    }

    if (object1 == null) {
      return false;
    }

    return object1.equals(object2);
  }

  public static Parcel readParcelSlice(Parcel parcel, int field) {
    int count = readSize(parcel, field);
    int readerPosition = parcel.dataPosition();
    if (count == 0)
      return null;
    Parcel obtain = Parcel.obtain();
    obtain.appendFrom(parcel, readerPosition, count);
    parcel.setDataPosition(readerPosition + count);
    return obtain;
  }

  public static int toThreeValueEnum(int index) {
    int[] values = {1, 2, 3};
    for (int i = 0; i < 3; i++) {
      int value = values[i];
      int ordinal = value - 1;
      if (value == 0) {
        throw null;
      }
      if (ordinal == index) {
        return value;
      }
    }
    return 1;
  }

  public static Parcelable readParcelable(Parcel parcel, int field, Parcelable.Creator creator) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
    parcel.setDataPosition(dataPosition + readSize);
    return parcelable;
  }

  public static boolean objectsEqual(Object object1, Object object2) {
    if (object1 == object2) {
      return true;
    }
    if (object1 == null) {
      return false;
    }
    return object1.equals(object2);
  }

  public static String readString(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    String value = parcel.readString();
    parcel.setDataPosition(dataPosition + readSize);
    return value;
  }

  public static int toSixValueEnum(int index) {
    int[] values = {1, 2, 3, 4, 5, 6};
    for (int i = 0; i < 6; i++) {
      int value = values[i];
      int ordinal = value - 1;
      if (value == 0) {
        throw null;
      }
      if (ordinal == index) {
        return value;
      }
    }
    return 1;
  }

  public static String[] readStringArray(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    String[] values = parcel.createStringArray();
    parcel.setDataPosition(dataPosition + readSize);
    return values;
  }

  public static boolean areEqual(Object object1, Object object2) {
    if (object1 == object2) {
      return true;
    }
    if (object1 == null) {
      return false;
    }
    return object1.equals(object2);
  }

  public static ArrayList readStringList(Parcel parcel, int field) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    ArrayList<String> list = parcel.createStringArrayList();
    parcel.setDataPosition(dataPosition + readSize);
    return list;
  }

  public static int hashInt(int value) {
    int k2 = value * -862048943;
    return 461845907 * Integer.rotateLeft(k2, 15);
  }

  public static Object[] readParcelableArray(Parcel parcel, int field, Parcelable.Creator creator) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    Object[] values = parcel.createTypedArray(creator);
    parcel.setDataPosition(dataPosition + readSize);
    return values;
  }

  public static int doubleToInt(double d) {
    if (!Double.isNaN(d) && !Double.isInfinite(d) && d != 0.0) {
      int sign = d > 0.0 ? 1 : -1;
      double floor = Math.floor(Math.abs(d));
      return (int) (long) (sign * floor % 4.294967296E09);
    }
    return 0;
  }

  public static ArrayList readParcelableList(Parcel parcel, int field, Parcelable.Creator creator) {
    int readSize = readSize(parcel, field);
    int dataPosition = parcel.dataPosition();
    if (readSize == 0) {
      return null;
    }
    ArrayList list = parcel.createTypedArrayList(creator);
    parcel.setDataPosition(dataPosition + readSize);
    return list;
  }

  public static int readIntLe(byte[] buf, int off) {
    return (buf[off] & 255)
        | ((buf[off + 1] & 255) << 8)
        | ((buf[off + 2] & 255) << 16)
        | ((buf[off + 3] & 255) << 24);
  }

  public static String encodeBase64(byte[] bytes) {
    if (bytes == null) {
      return null;
    } else {
      return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
  }

  public static JsArray iterateArray(JsArray array, Interpreter interpreter, JsFunction callback, Boolean stopValue,
      Boolean keepValue) {
    JsArray result = new JsArray();
    Iterator iterator = array.indices();
    while (iterator.hasNext()) {
      int index = (Integer) iterator.next();
      if (array.has(index)) {
        JsValue[] callArgs = new JsValue[3];
        callArgs[0] = array.get(index);
        callArgs[1] = new JsNumber((double) index);
        callArgs[2] = array;
        JsValue value = callback.call(interpreter, Arrays.asList(callArgs));
        if (value.booleanValue().equals(stopValue)) {
          return result;
        }
        if (keepValue != null && !value.booleanValue().equals(keepValue)) {
          continue;
        }
        result.set(index, value);
      }
    }
    return result;
  }

  public static String encodeBase64UrlSafe(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
  }

  public static JsValue fromJavaObject(Object value) {
    if (value == null) {
      return JsValue.NULL;
    }
    if (value instanceof String) {
      return new JsIdentifier((String) value);
    }
    if (value instanceof Double) {
      return new JsNumber((Double) value);
    }
    if (value instanceof Long) {
      return new JsNumber(((Long) value).doubleValue());
    }
    if (value instanceof Integer) {
      return new JsNumber(((Integer) value).doubleValue());
    }
    if (value instanceof Boolean) {
      return new JsBoolean((Boolean) value);
    }
    if (value instanceof Map) {
      JsMap jsMap = new JsMap();
      Map map = (Map) value;
      for (Object key : map.keySet()) {
        JsValue element = fromJavaObject(map.get(key));
        if (key != null) {
          if (!(key instanceof String)) {
            key = key.toString();
          }
          jsMap.put((String) key, element);
        }
      }
      return jsMap;
    }
    if (!(value instanceof List)) {
      throw new IllegalArgumentException("Invalid value type");
    }
    JsArray array = new JsArray();
    for (Object item : (List) value) {
      JsValue element = fromJavaObject(item);
      array.set(array.size(), element);
    }
    return array;
  }

  public static void checkReadEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new ParcelException(StringsConcat.concat("Overread allowed size end=", end), parcel);
    }
  }

  public static void putValue(Bundle bundle, Object value) {
    if (value instanceof Double) {
      bundle.putDouble("value", (Double) value);
      return;
    }
    if (value instanceof Long) {
      bundle.putLong("value", (Long) value);
      return;
    }
    bundle.putString("value", value.toString());
  }

  public static boolean isEqual(Object object1, Object object2) {
    if (object1 == object2) {
      return true;
    }
    if (object1 == null) {
      return false;
    }
    return object1.equals(object2);
  }

  public static void writeLengthPrefix(Parcel parcel, int position) {
    int dataPos = parcel.dataPosition();
    int length = dataPos - position;
    parcel.setDataPosition(position - 4);
    parcel.writeInt(length);
    parcel.setDataPosition(dataPos);
  }

  public static Task forResult(Object result) {
    final TaskCompletionSource tcs = new TaskCompletionSource();
    tcs.setResult(result);
    return tcs;
  }

  public static void checkFixedSize(Parcel parcel, int field, int expectedSize) {
    int size = readSize(parcel, field);
    if (size != expectedSize) {
      String hex = Integer.toHexString(size);
      String message = StringsConcat.appendAll(new StringBuilder().append("Expected size ").append(expectedSize)
          .append(" got ").append(size).append(" (0x"), hex, ")");
      throw new ParcelException(message, parcel);
    }
  }

  public static boolean isAtLeastApi21() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public static boolean isAtLeastApi26() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static int incrementCounter(Interpreter interpreter) {
    int counter = doubleToInt(interpreter.getVariable("runtime.counter").numberValue() + 1.0D);
    if (counter > 1000000) {
      throw new IllegalStateException("Instructions allowed exceeded");
    }
    interpreter.setVariable("runtime.counter", new JsNumber((double) counter));
    return counter;
  }

  public static boolean isAtLeastApi28() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  public static int parseGroupField(MessageSchema schema, byte[] buffer, int offset, int limit, int tag, ParseCursor cursor) {
    Object message = schema.newInstance();
    offset = parseGroupMessage(message, schema, buffer, offset, limit, tag, cursor);
    schema.finishMessage(message);
    cursor.objectValue = message;
    return offset;
  }

  public static JsValue reduce(JsArray array, Interpreter interpreter, List args, boolean forward) {
    checkMinArgCount("reduce", 1, args);
    checkMaxArgCount("reduce", 2, args);
    JsValue callback = interpreter.resolve((JsValue) args.get(0));
    if (!(callback instanceof JsFunction)) {
      throw new IllegalArgumentException("Callback should be a method");
    }
    JsValue accumulator;
    if (args.size() == 2) {
      accumulator = interpreter.resolve((JsValue) args.get(1));
      if (accumulator instanceof JsControlValue) {
        throw new IllegalArgumentException("Failed to parse initial value");
      }
    } else {
      if (array.size() == 0) {
        throw new IllegalStateException("Empty array with no initial value error");
      }
      accumulator = null;
    }
    JsFunction function = (JsFunction) callback;
    int size = array.size();
    int index = forward ? 0 : size - 1;
    int last = forward ? size - 1 : 0;
    int step = forward ? 1 : -1;
    if (accumulator == null) {
      accumulator = array.get(index);
      index += step;
    }
    for (; (last - index) * step >= 0; index += step) {
      if (array.has(index)) {
        JsValue[] callArgs = new JsValue[4];
        callArgs[0] = accumulator;
        callArgs[1] = array.get(index);
        callArgs[2] = new JsNumber((double) index);
        callArgs[3] = array;
        accumulator = function.call(interpreter, Arrays.asList(callArgs));
        if (accumulator instanceof JsControlValue) {
          throw new IllegalStateException("Reduce operation failed");
        }
      }
    }
    return accumulator;
  }

  public static synchronized boolean isInstantApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    Context cachedContext = appContext;
    if (cachedContext != null) {
      Boolean cachedResult = instantAppCache;
      if (cachedResult != null && cachedContext == applicationContext) {
        return cachedResult;
      }
    }
    instantAppCache = null;
    if (isAtLeastApi26()) {
      instantAppCache = applicationContext.getPackageManager().isInstantApp();
    } else {
      try {
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        instantAppCache = Boolean.TRUE;
      } catch (ClassNotFoundException e) {
        instantAppCache = Boolean.FALSE;
      }
    }
    appContext = applicationContext;
    return instantAppCache;
  }

  public static void checkRange(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(
          start >= 0 && start <= size
              ? end >= 0 && end <= size
                  ? Preconditions.format(
                      "end index (%s) must not be less than start index (%s)",
                      Integer.valueOf(end), Integer.valueOf(start))
                  : checkIndexMessage(end, size, "end index")
              : checkIndexMessage(start, size, "start index"));
    }
  }
}
