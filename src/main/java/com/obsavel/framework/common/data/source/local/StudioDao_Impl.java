/*
 * Stores and reads video records in the studio SQLite table through Room. The constructor builds
 * three reusable SQL pieces over the shared RoomDatabase: an insert-or-replace adapter that binds
 * thirteen columns, a delete-by-id adapter, and a shared delete-by-filePath statement. The suspend
 * methods hand these to CoroutinesRoom.execute as Callables. Every write opens its own
 * transaction, marks it successful only after the statement has run, and ends it in finally, so a
 * thrown exception rolls the change back. loadAll maps each row back into a StudioEntity, keeping
 * null columns as null fields.
 */
package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.obsavel.framework.common.data.entity.StudioEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class StudioDao_Impl implements StudioDao {
  /**
   * Database shared by every adapter and query below; each transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertAll; it binds the entity fields in the same
   * column order as its SQL.
   */
  private final EntityInsertionAdapter<StudioEntity> __insertionAdapterOfStudioEntity;

  private final EntityDeletionOrUpdateAdapter<StudioEntity> __deletionAdapterOfStudioEntity;

  /**
   * One compiled statement reused across deleteByPath calls; it must be acquired before each use
   * and released after it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public StudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudioEntity = new EntityInsertionAdapter<StudioEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a primary or unique key
        // overwrites it instead of failing, so insertAll also acts as an update. The 13
        // placeholders map in order to bind indexes 1 to 13 below, so adding a column means
        // changing both.
        return "INSERT OR REPLACE INTO `studio` (`id`,`filePath`,`fileSize`,`videoName`,`showTime`,`adType`,`isSelect`,`videoDuration`,`videoWidth`,`videoHeight`,`isShowName`,`newName`,`ordinal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudioEntity value) {
        // Each nullable field binds SQL NULL when absent instead of calling a typed bind with
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileSize());
        }
        if (value.getVideoName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoName());
        }
        if (value.getShowTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getShowTime());
        }
        if (value.getAdType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAdType());
        }
        // isSelect is a Boolean stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL. loadAll reverses this by reading any non-zero value as true.
        final Integer _tmp;
        if (value.isSelect() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSelect() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getVideoDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVideoDuration());
        }
        if (value.getVideoWidth() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getVideoWidth());
        }
        if (value.getVideoHeight() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVideoHeight());
        }
        if (value.isShowName() == null) {
          stmt.bindNull(11);
        } else {
          // isShowName is bound as a plain integer, not converted like isSelect, so loadAll
          // returns the stored number unchanged.
          stmt.bindLong(11, value.isShowName());
        }
        if (value.getNewName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNewName());
        }
        if (value.getOrdinal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getOrdinal());
        }
      }
    };
    this.__deletionAdapterOfStudioEntity = new EntityDeletionOrUpdateAdapter<StudioEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed entity are ignored. An
        // entity whose id is null binds NULL, which equals no row in SQL, so nothing is deleted.
        return "DELETE FROM `studio` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudioEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM studio WHERE filePath == ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because the one mapping SQLite lacks, Boolean isSelect, is
   * handled inline in bind and in loadAll.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final StudioEntity[] users, final Continuation<? super Unit> arg1) {
    // The true flag asks Room to run the Callable in a transaction context. The Continuation
    // argument and the Object return are how a Kotlin suspend function looks from Java. Begin,
    // setTransactionSuccessful, then end commits all inserts together: if any row throws, the
    // success mark is never set and endTransaction rolls back the whole batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStudioEntity.insert(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final StudioEntity user, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfStudioEntity.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteList(final List<StudioEntity> users, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete-by-id once per list element, all inside this one
          // transaction, so either every deletion commits or none does.
          __deletionAdapterOfStudioEntity.handleMultiple(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteByPath(final String path, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire lends out the shared compiled statement, and the release in finally hands it
        // back so the next deleteByPath can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
        int _argIndex = 1;
        // A null path binds NULL, and filePath == NULL is never true in SQL, so no rows are
        // deleted.
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByPath.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteByPaths(final List<String> paths, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The IN list needs one placeholder per path, so the SQL is built on each call rather than
        // shared. For paths [a, b, c] it becomes DELETE FROM studio WHERE filePath in (?,?,?), and
        // the loop binds a, b and c at indexes 1, 2 and 3. A null entry binds NULL, which matches
        // no row.
        _stringBuilder.append("DELETE FROM studio WHERE filePath in (");
        final int _inputSize = paths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : paths) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object loadAll(final Continuation<? super List<StudioEntity>> arg1) {
    // showTime desc puts the largest values first; rows with a NULL showTime sort last, since
    // SQLite ranks NULL below every value.
    final String _sql = "SELECT * FROM studio order by showTime desc";
    // The query has no arguments, hence 0. The pooled RoomSQLiteQuery must be released once the
    // cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StudioEntity>>() {
      @Override
      public List<StudioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the row loop, so SELECT * works
          // whatever the column order. A missing column throws instead of silently reading the
          // wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfIsShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowName");
          final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          // The list is sized from the row count up front; an empty table yields an empty list,
          // never null.
          final List<StudioEntity> _result = new ArrayList<StudioEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StudioEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            }
            final String _tmpVideoName;
            if (_cursor.isNull(_cursorIndexOfVideoName)) {
              _tmpVideoName = null;
            } else {
              _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
            }
            final Long _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
            }
            final Integer _tmpAdType;
            if (_cursor.isNull(_cursorIndexOfAdType)) {
              _tmpAdType = null;
            } else {
              _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
            }
            final Boolean _tmpIsSelect;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSelect)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            }
            if (_tmp == null) {
              _tmpIsSelect = null;
            } else {
              // Any non-zero integer reads as true, so stored values other than 0 and 1 still map
              // to a Boolean.
              _tmpIsSelect = _tmp != 0;
            }
            final Integer _tmpVideoDuration;
            if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
              _tmpVideoDuration = null;
            } else {
              _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final Integer _tmpIsShowName;
            if (_cursor.isNull(_cursorIndexOfIsShowName)) {
              _tmpIsShowName = null;
            } else {
              _tmpIsShowName = _cursor.getInt(_cursorIndexOfIsShowName);
            }
            final String _tmpNewName;
            if (_cursor.isNull(_cursorIndexOfNewName)) {
              _tmpNewName = null;
            } else {
              _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
            }
            final Integer _tmpOrdinal;
            if (_cursor.isNull(_cursorIndexOfOrdinal)) {
              _tmpOrdinal = null;
            } else {
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            }
            // Arguments follow the same column order as the insert statement.
            _item = new StudioEntity(_tmpId,_tmpFilePath,_tmpFileSize,_tmpVideoName,_tmpShowTime,_tmpAdType,_tmpIsSelect,_tmpVideoDuration,_tmpVideoWidth,_tmpVideoHeight,_tmpIsShowName,_tmpNewName,_tmpOrdinal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally stops them leaking if mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }
}
