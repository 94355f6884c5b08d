/*
 * Persists MaterialEntity objects in the SQLite table material and reads them back, with each of
 * the six DAO methods handed to CoroutinesRoom.execute so that Kotlin callers can suspend on it.
 * The constructor prepares three reusable statements on the shared RoomDatabase: a 47-column
 * insert that replaces clashing rows, a delete of a whole entity keyed on id, and a delete keyed
 * on a bare int. insertAll, delete and deleteById wrap their statement in a transaction. loadAll,
 * loadById and loadByIds build a pooled query, walk its cursor and rebuild every row, column by
 * column, into a new MaterialEntity. The author value is turned into text by
 * MaterialCreatorConverter on write and parsed back by it on read, and two Boolean fields travel
 * as 0 or 1.
 */
package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsavel.framework.common.data.entity.CreatorEntity;
import com.obsavel.framework.common.data.entity.MaterialEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements MaterialDao against one RoomDatabase. The adapters and shared statement it holds are
 * created once here and reused by every call. Room lets one compiled statement be used again when
 * it is free, so repeated inserts and deletes avoid recompiling their SQL.
 */
public final class MaterialDao_Impl implements MaterialDao {
  /**
   * Every statement, pooled query and transaction in this class is opened on this database. The
   * write methods call beginTransaction and endTransaction on it directly, so their work commits
   * or rolls back as one unit.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 47 columns of a MaterialEntity with INSERT OR REPLACE. Used only by insertAll,
   * which passes it a whole array inside one transaction.
   */
  private final EntityInsertionAdapter<MaterialEntity> __insertionAdapterOfMaterialEntity;

  /**
   * One converter instance is shared by the insert binding and by all three loaders. It is the
   * only path between the author object and its text form in the materialAuthor column, so both
   * directions must stay compatible with rows already stored.
   */
  private final MaterialCreatorConverter __materialCreatorConverter = new MaterialCreatorConverter();

  /**
   * Deletes a row by the entity's id alone. No other field of the entity takes part in the match,
   * so two entities with the same id delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialEntity> __deletionAdapterOfMaterialEntity;

  /**
   * Reusable DELETE bound to a plain int. deleteById acquires it, binds the value and releases it
   * on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only builds the adapter objects and does not touch the database yet. Each createQuery string
   * is compiled when its statement is first acquired.
   */
  public MaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. createQuery supplies the column list, and bind fills the 47 positional
    // parameters from one entity. insert(array) runs bind and the insert once for every element.
    this.__insertionAdapterOfMaterialEntity = new EntityInsertionAdapter<MaterialEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique value is removed and
        // the new row is written in its place, so calling insertAll again with the same id
        // overwrites the row instead of failing. Parameter n here must stay the same column as
        // index n in bind below. Adding or moving a column needs both edits.
        return "INSERT OR REPLACE INTO `material` (`id`,`clipNum`,`clipType`,`clipStr`,`collectCount`,`downZipUrl`,`dynamicH`,`dynamicName`,`dynamicW`,`gpItemId`,`iconH`,`iconW`,`free`,`hot`,`music`,`new`,`pro`,`likeCount`,`materialDetail`,`materialIcon`,`materialName`,`materialPaper`,`materialPic`,`materialType`,`musicId`,`musicType`,`pipTime`,`previewVideo`,`pubTime`,`renderType`,`verCode`,`verUpdateLmt`,`downloadProgress`,`downloadPercent`,`downloadState`,`downloadTaskId`,`kadianPreviewVideo`,`materialAuthor`,`saved_path`,`collectState`,`likeState`,`itemWidth`,`itemHeight`,`faceChangeType`,`materialId`,`activityId`,`faceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity's fields to indices 1 through 47 in the same order as the column list.
      // For example, an entity with id null and clipNum 5 binds NULL at index 1 and 5 at index 2.
      @Override
      public void bind(SupportSQLiteStatement statement, final MaterialEntity entity) {
        // A null boxed value is written as SQL NULL rather than unboxed, which would throw. Every
        // nullable field below follows this check-then-bind pattern.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getClipNum() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getClipNum());
        }
        if (entity.getClipType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getClipType());
        }
        if (entity.getClipStr() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getClipStr());
        }
        if (entity.getCollectCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCollectCount());
        }
        if (entity.getDownZipUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDownZipUrl());
        }
        if (entity.getDynamicH() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDynamicH());
        }
        if (entity.getDynamicName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDynamicName());
        }
        if (entity.getDynamicW() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDynamicW());
        }
        if (entity.getGpItemId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getGpItemId());
        }
        if (entity.getIconH() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getIconH());
        }
        if (entity.getIconW() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getIconW());
        }
        // free, hot, music, new and pro are bound as whole numbers straight from the getters.
        // Unlike collectState and likeState, they get no Boolean-to-0/1 step, and the loaders read
        // them back as Integer.
        if (entity.isFree() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.isFree());
        }
        if (entity.isHot() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.isHot());
        }
        if (entity.isMusic() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.isMusic());
        }
        if (entity.isNew() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.isNew());
        }
        if (entity.isPro() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.isPro());
        }
        if (entity.getLikeCount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLikeCount());
        }
        if (entity.getMaterialDetail() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMaterialDetail());
        }
        if (entity.getMaterialIcon() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMaterialIcon());
        }
        if (entity.getMaterialName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMaterialName());
        }
        if (entity.getMaterialPaper() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMaterialPaper());
        }
        if (entity.getMaterialPic() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getMaterialPic());
        }
        if (entity.getMaterialType() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getMaterialType());
        }
        if (entity.getMusicId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMusicId());
        }
        if (entity.getMusicType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getMusicType());
        }
        if (entity.getPipTime() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPipTime());
        }
        if (entity.getPreviewVideo() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPreviewVideo());
        }
        if (entity.getPubTime() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPubTime());
        }
        if (entity.getRenderType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getRenderType());
        }
        if (entity.getVerCode() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getVerCode());
        }
        if (entity.getVerUpdateLmt() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getVerUpdateLmt());
        }
        // downloadProgress and downloadTaskId go through bindLong like the other numbers. They are
        // the two columns the loaders read back with getLong into Long, so values beyond int range
        // keep their full width.
        if (entity.getDownloadProgress() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getDownloadProgress());
        }
        if (entity.getDownloadPercent() == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.getDownloadPercent());
        }
        if (entity.getDownloadState() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getDownloadState());
        }
        if (entity.getDownloadTaskId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getDownloadTaskId());
        }
        if (entity.getKadianPreviewVideo() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getKadianPreviewVideo());
        }
        // The author object is flattened to a string by the converter before binding. Whatever
        // null handling applies lives in MaterialCreatorConverter, and a null string from it
        // becomes SQL NULL at index 38.
        final String _tmp = __materialCreatorConverter.fromCreator(entity.getMaterialAuthor());
        if (_tmp == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp);
        }
        if (entity.getSavedPath() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getSavedPath());
        }
        // Maps the Boolean to an Integer in three ways: true gives 1, false gives 0, and null
        // stays null. A stored NULL therefore stays distinct from a stored false, and the loaders
        // rely on that.
        final Integer _tmp_1 = entity.getCollectState() == null ? null : (entity.getCollectState() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, _tmp_1);
        }
        // Same three-way mapping for likeState at index 41. For example, Boolean.FALSE is written
        // as 0 and a null Boolean is written as NULL.
        final Integer _tmp_2 = entity.getLikeState() == null ? null : (entity.getLikeState() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, _tmp_2);
        }
        // itemWidth, itemHeight and faceChangeType are bound with no null check, so these three
        // columns always receive a number from this adapter and never NULL.
        statement.bindLong(42, entity.getItemWidth());
        statement.bindLong(43, entity.getItemHeight());
        statement.bindLong(44, entity.getFaceChangeType());
        // The last three text fields go to indices 45 to 47. faceId at 47 is the final
        // placeholder, matching the last column in createQuery.
        if (entity.getMaterialId() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getMaterialId());
        }
        if (entity.getActivityId() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getActivityId());
        }
        if (entity.getFaceId() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getFaceId());
        }
      }
    };
    // Deletion adapter used by delete(MaterialEntity). Only the id is bound.
    this.__deletionAdapterOfMaterialEntity = new EntityDeletionOrUpdateAdapter<MaterialEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches one row by id. If the entity's id is null, bind writes NULL, and since NULL =
        // NULL is never true in SQL, no row is deleted and no error is raised.
        return "DELETE FROM `material` WHERE `id` = ?";
      }

      // Binds the single parameter from the entity's id. Every other field of the entity is
      // ignored here.
      @Override
      public void bind(SupportSQLiteStatement statement, final MaterialEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Shared statement for deleteById. Between acquire and release a caller owns the compiled
    // statement; release lets the next caller reuse it.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // == is SQLite's alias for =, so this matches the same rows as the entity delete. The
        // parameter is compared with the integer id column.
        final String _query = "DELETE FROM material WHERE id == ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so the database supplies no converter instances to this class. The
   * MaterialCreatorConverter it uses is built by the field initializer above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes every entity in the array inside one transaction and returns what
   * CoroutinesRoom.execute returns for the continuation. If one insert fails, none of the array's
   * rows stay. An empty array commits a transaction that writes nothing.
   */
  @Override
  public Object insertAll(final MaterialEntity[] material,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a write, on its transaction executor rather
    // than the read executor the loaders use.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is begun before the first insert, so every row of the array shares one
        // commit.
        __db.beginTransaction();
        try {
          // Runs bind and execute for each array element in order. With OR REPLACE, a later
          // element with the same id as an earlier one in the same array overwrites it, so the
          // last one wins.
          __insertionAdapterOfMaterialEntity.insert(material);
          // Reached only if every insert returned normally. If insert throws, this call is
          // skipped, and endTransaction in finally rolls back all rows already written by this
          // call.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, even on an exception, so the transaction never stays open on the
          // database. It commits only when setTransactionSuccessful came first.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the row whose id equals the entity's id, inside its own transaction. handle returns a
   * count of deleted rows, but that count is dropped here, so callers cannot tell whether anything
   * matched.
   */
  @Override
  public Object delete(final MaterialEntity material, final Continuation<? super Unit> $completion) {
    // Run as a write transaction, like insertAll.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds the id, executes the DELETE and releases the adapter's statement. An exception
          // here skips setTransactionSuccessful, so the rollback in finally undoes any partial
          // effect.
          __deletionAdapterOfMaterialEntity.handle(material);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row whose integer id equals materialId, in its own transaction. The argument is
   * matched against the id column, not the text column named materialId. If nothing matches, the
   * call still completes normally.
   */
  @Override
  public Object deleteById(final int materialId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire hands out the shared compiled statement when it is free, or a new one when
        // another caller holds it. The value is bound before the transaction starts. Both steps
        // only prepare the statement and change no rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Only one parameter exists, so index 1 is the only slot. An int argument can never be
        // null here.
        _stmt.bindLong(_argIndex, materialId);
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is discarded. A missing id yields 0, not an
          // exception.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction comes before release, so the statement goes back to the shared slot
          // only after the transaction has been committed or rolled back.
          __db.endTransaction();
          // Runs on success and on failure alike. Skipping it would leave the shared statement
          // marked in use, and later calls would compile a fresh statement each time.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads every row of material into a new list, with no filter and no ORDER BY, so the list order
   * is whatever SQLite's scan gives. An empty table yields an empty list, not null.
   */
  @Override
  public Object loadAll(final Continuation<? super List<MaterialEntity>> $completion) {
    final String _sql = "SELECT * FROM material";
    // Takes a query object from Room's pool with zero arguments. It must be released once the
    // cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means a plain read, dispatched to Room's query executor rather than inside a
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MaterialEntity>>() {
      @Override
      public List<MaterialEntity> call() throws Exception {
        // Runs the SELECT on the database. The false argument asks for no copy of the cursor, so
        // rows are read straight from the live cursor before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the order of columns
          // in SELECT * does not matter. If the table lacks any of these 47 names, the lookup
          // throws and the call fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClipNum = CursorUtil.getColumnIndexOrThrow(_cursor, "clipNum");
          final int _cursorIndexOfClipType = CursorUtil.getColumnIndexOrThrow(_cursor, "clipType");
          final int _cursorIndexOfClipStr = CursorUtil.getColumnIndexOrThrow(_cursor, "clipStr");
          final int _cursorIndexOfCollectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCount");
          final int _cursorIndexOfDownZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downZipUrl");
          final int _cursorIndexOfDynamicH = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicH");
          final int _cursorIndexOfDynamicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicName");
          final int _cursorIndexOfDynamicW = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicW");
          final int _cursorIndexOfGpItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpItemId");
          final int _cursorIndexOfIconH = CursorUtil.getColumnIndexOrThrow(_cursor, "iconH");
          final int _cursorIndexOfIconW = CursorUtil.getColumnIndexOrThrow(_cursor, "iconW");
          final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
          final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfMaterialDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDetail");
          final int _cursorIndexOfMaterialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIcon");
          final int _cursorIndexOfMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "materialName");
          final int _cursorIndexOfMaterialPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPaper");
          final int _cursorIndexOfMaterialPic = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPic");
          final int _cursorIndexOfMaterialType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialType");
          final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
          final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "musicType");
          final int _cursorIndexOfPipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pipTime");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "previewVideo");
          final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pubTime");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "renderType");
          final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "verCode");
          final int _cursorIndexOfVerUpdateLmt = CursorUtil.getColumnIndexOrThrow(_cursor, "verUpdateLmt");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfDownloadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercent");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
          final int _cursorIndexOfKadianPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "kadianPreviewVideo");
          final int _cursorIndexOfMaterialAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "materialAuthor");
          final int _cursorIndexOfSavedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_path");
          final int _cursorIndexOfCollectState = CursorUtil.getColumnIndexOrThrow(_cursor, "collectState");
          final int _cursorIndexOfLikeState = CursorUtil.getColumnIndexOrThrow(_cursor, "likeState");
          final int _cursorIndexOfItemWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "itemWidth");
          final int _cursorIndexOfItemHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "itemHeight");
          final int _cursorIndexOfFaceChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "faceChangeType");
          final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfFaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "faceId");
          // Pre-sized to the cursor's row count so the list does not grow while rows are added.
          final List<MaterialEntity> _result = new ArrayList<MaterialEntity>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so the body
          // runs exactly once per row and not at all for an empty table.
          while (_cursor.moveToNext()) {
            final MaterialEntity _item;
            final Integer _tmpId;
            // Each nullable column is tested with isNull first, because a plain getInt on a NULL
            // would give a number and lose the difference between NULL and 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpClipNum;
            if (_cursor.isNull(_cursorIndexOfClipNum)) {
              _tmpClipNum = null;
            } else {
              _tmpClipNum = _cursor.getInt(_cursorIndexOfClipNum);
            }
            final Integer _tmpClipType;
            if (_cursor.isNull(_cursorIndexOfClipType)) {
              _tmpClipType = null;
            } else {
              _tmpClipType = _cursor.getInt(_cursorIndexOfClipType);
            }
            final String _tmpClipStr;
            if (_cursor.isNull(_cursorIndexOfClipStr)) {
              _tmpClipStr = null;
            } else {
              _tmpClipStr = _cursor.getString(_cursorIndexOfClipStr);
            }
            final Integer _tmpCollectCount;
            if (_cursor.isNull(_cursorIndexOfCollectCount)) {
              _tmpCollectCount = null;
            } else {
              _tmpCollectCount = _cursor.getInt(_cursorIndexOfCollectCount);
            }
            final String _tmpDownZipUrl;
            if (_cursor.isNull(_cursorIndexOfDownZipUrl)) {
              _tmpDownZipUrl = null;
            } else {
              _tmpDownZipUrl = _cursor.getString(_cursorIndexOfDownZipUrl);
            }
            final Integer _tmpDynamicH;
            if (_cursor.isNull(_cursorIndexOfDynamicH)) {
              _tmpDynamicH = null;
            } else {
              _tmpDynamicH = _cursor.getInt(_cursorIndexOfDynamicH);
            }
            final String _tmpDynamicName;
            if (_cursor.isNull(_cursorIndexOfDynamicName)) {
              _tmpDynamicName = null;
            } else {
              _tmpDynamicName = _cursor.getString(_cursorIndexOfDynamicName);
            }
            final Integer _tmpDynamicW;
            if (_cursor.isNull(_cursorIndexOfDynamicW)) {
              _tmpDynamicW = null;
            } else {
              _tmpDynamicW = _cursor.getInt(_cursorIndexOfDynamicW);
            }
            final String _tmpGpItemId;
            if (_cursor.isNull(_cursorIndexOfGpItemId)) {
              _tmpGpItemId = null;
            } else {
              _tmpGpItemId = _cursor.getString(_cursorIndexOfGpItemId);
            }
            final Integer _tmpIconH;
            if (_cursor.isNull(_cursorIndexOfIconH)) {
              _tmpIconH = null;
            } else {
              _tmpIconH = _cursor.getInt(_cursorIndexOfIconH);
            }
            final Integer _tmpIconW;
            if (_cursor.isNull(_cursorIndexOfIconW)) {
              _tmpIconW = null;
            } else {
              _tmpIconW = _cursor.getInt(_cursorIndexOfIconW);
            }
            // The five flag columns are read into Integer as stored. No Boolean conversion
            // happens, which mirrors how bind writes them.
            final Integer _tmpFree;
            if (_cursor.isNull(_cursorIndexOfFree)) {
              _tmpFree = null;
            } else {
              _tmpFree = _cursor.getInt(_cursorIndexOfFree);
            }
            final Integer _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            }
            final Integer _tmpMusic;
            if (_cursor.isNull(_cursorIndexOfMusic)) {
              _tmpMusic = null;
            } else {
              _tmpMusic = _cursor.getInt(_cursorIndexOfMusic);
            }
            final Integer _tmpIsNew;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
            }
            final Integer _tmpPro;
            if (_cursor.isNull(_cursorIndexOfPro)) {
              _tmpPro = null;
            } else {
              _tmpPro = _cursor.getInt(_cursorIndexOfPro);
            }
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final String _tmpMaterialDetail;
            if (_cursor.isNull(_cursorIndexOfMaterialDetail)) {
              _tmpMaterialDetail = null;
            } else {
              _tmpMaterialDetail = _cursor.getString(_cursorIndexOfMaterialDetail);
            }
            final String _tmpMaterialIcon;
            if (_cursor.isNull(_cursorIndexOfMaterialIcon)) {
              _tmpMaterialIcon = null;
            } else {
              _tmpMaterialIcon = _cursor.getString(_cursorIndexOfMaterialIcon);
            }
            final String _tmpMaterialName;
            if (_cursor.isNull(_cursorIndexOfMaterialName)) {
              _tmpMaterialName = null;
            } else {
              _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
            }
            final String _tmpMaterialPaper;
            if (_cursor.isNull(_cursorIndexOfMaterialPaper)) {
              _tmpMaterialPaper = null;
            } else {
              _tmpMaterialPaper = _cursor.getString(_cursorIndexOfMaterialPaper);
            }
            final String _tmpMaterialPic;
            if (_cursor.isNull(_cursorIndexOfMaterialPic)) {
              _tmpMaterialPic = null;
            } else {
              _tmpMaterialPic = _cursor.getString(_cursorIndexOfMaterialPic);
            }
            final Integer _tmpMaterialType;
            if (_cursor.isNull(_cursorIndexOfMaterialType)) {
              _tmpMaterialType = null;
            } else {
              _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
            }
            final String _tmpMusicId;
            if (_cursor.isNull(_cursorIndexOfMusicId)) {
              _tmpMusicId = null;
            } else {
              _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
            }
            final Integer _tmpMusicType;
            if (_cursor.isNull(_cursorIndexOfMusicType)) {
              _tmpMusicType = null;
            } else {
              _tmpMusicType = _cursor.getInt(_cursorIndexOfMusicType);
            }
            final String _tmpPipTime;
            if (_cursor.isNull(_cursorIndexOfPipTime)) {
              _tmpPipTime = null;
            } else {
              _tmpPipTime = _cursor.getString(_cursorIndexOfPipTime);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpPubTime;
            if (_cursor.isNull(_cursorIndexOfPubTime)) {
              _tmpPubTime = null;
            } else {
              _tmpPubTime = _cursor.getString(_cursorIndexOfPubTime);
            }
            final Integer _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getInt(_cursorIndexOfRenderType);
            }
            final Integer _tmpVerCode;
            if (_cursor.isNull(_cursorIndexOfVerCode)) {
              _tmpVerCode = null;
            } else {
              _tmpVerCode = _cursor.getInt(_cursorIndexOfVerCode);
            }
            final String _tmpVerUpdateLmt;
            if (_cursor.isNull(_cursorIndexOfVerUpdateLmt)) {
              _tmpVerUpdateLmt = null;
            } else {
              _tmpVerUpdateLmt = _cursor.getString(_cursorIndexOfVerUpdateLmt);
            }
            // downloadProgress is read with getLong, so a stored value larger than an int keeps
            // its full width in the Long field.
            final Long _tmpDownloadProgress;
            if (_cursor.isNull(_cursorIndexOfDownloadProgress)) {
              _tmpDownloadProgress = null;
            } else {
              _tmpDownloadProgress = _cursor.getLong(_cursorIndexOfDownloadProgress);
            }
            final Integer _tmpDownloadPercent;
            if (_cursor.isNull(_cursorIndexOfDownloadPercent)) {
              _tmpDownloadPercent = null;
            } else {
              _tmpDownloadPercent = _cursor.getInt(_cursorIndexOfDownloadPercent);
            }
            final Integer _tmpDownloadState;
            if (_cursor.isNull(_cursorIndexOfDownloadState)) {
              _tmpDownloadState = null;
            } else {
              _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            }
            // Like downloadProgress, the task id is read as a Long and stays null when the column
            // is NULL.
            final Long _tmpDownloadTaskId;
            if (_cursor.isNull(_cursorIndexOfDownloadTaskId)) {
              _tmpDownloadTaskId = null;
            } else {
              _tmpDownloadTaskId = _cursor.getLong(_cursorIndexOfDownloadTaskId);
            }
            final String _tmpKadianPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfKadianPreviewVideo)) {
              _tmpKadianPreviewVideo = null;
            } else {
              _tmpKadianPreviewVideo = _cursor.getString(_cursorIndexOfKadianPreviewVideo);
            }
            // The raw author text is read first, and null stands for a NULL column.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMaterialAuthor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMaterialAuthor);
            }
            final CreatorEntity _tmpMaterialAuthor;
            // The converter is called even when the text is null, so what a missing author becomes
            // in the entity is decided inside toCreator.
            _tmpMaterialAuthor = __materialCreatorConverter.toCreator(_tmp);
            final String _tmpSavedPath;
            if (_cursor.isNull(_cursorIndexOfSavedPath)) {
              _tmpSavedPath = null;
            } else {
              _tmpSavedPath = _cursor.getString(_cursorIndexOfSavedPath);
            }
            final Boolean _tmpCollectState;
            final Integer _tmp_1;
            // Reads the 0/1 column into a nullable Integer first, so a NULL can become a null
            // Boolean below.
            if (_cursor.isNull(_cursorIndexOfCollectState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCollectState);
            }
            if (_tmp_1 == null) {
              _tmpCollectState = null;
            } else {
              // Any nonzero value reads as true. For example, 1 gives true, 2 also gives true, and
              // 0 gives false.
              _tmpCollectState = _tmp_1 != 0;
            }
            final Boolean _tmpLikeState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLikeState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLikeState);
            }
            // Same mapping for likeState: a NULL column gives null, and a stored 0 gives
            // Boolean.FALSE.
            if (_tmp_2 == null) {
              _tmpLikeState = null;
            } else {
              _tmpLikeState = _tmp_2 != 0;
            }
            // The three primitive int columns are read without an isNull check, because their
            // entity fields cannot hold null. The insert adapter always writes a number to them.
            final int _tmpItemWidth;
            _tmpItemWidth = _cursor.getInt(_cursorIndexOfItemWidth);
            final int _tmpItemHeight;
            _tmpItemHeight = _cursor.getInt(_cursorIndexOfItemHeight);
            final int _tmpFaceChangeType;
            _tmpFaceChangeType = _cursor.getInt(_cursorIndexOfFaceChangeType);
            final String _tmpMaterialId;
            if (_cursor.isNull(_cursorIndexOfMaterialId)) {
              _tmpMaterialId = null;
            } else {
              _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
            }
            final String _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            }
            final String _tmpFaceId;
            if (_cursor.isNull(_cursorIndexOfFaceId)) {
              _tmpFaceId = null;
            } else {
              _tmpFaceId = _cursor.getString(_cursorIndexOfFaceId);
            }
            // Arguments are passed by position, so this order must match MaterialEntity's
            // constructor parameters exactly. A swap between two values of the same type, such as
            // iconH and iconW, would compile and silently store the values in the wrong fields.
            _item = new MaterialEntity(_tmpId,_tmpClipNum,_tmpClipType,_tmpClipStr,_tmpCollectCount,_tmpDownZipUrl,_tmpDynamicH,_tmpDynamicName,_tmpDynamicW,_tmpGpItemId,_tmpIconH,_tmpIconW,_tmpFree,_tmpHot,_tmpMusic,_tmpIsNew,_tmpPro,_tmpLikeCount,_tmpMaterialDetail,_tmpMaterialIcon,_tmpMaterialName,_tmpMaterialPaper,_tmpMaterialPic,_tmpMaterialType,_tmpMusicId,_tmpMusicType,_tmpPipTime,_tmpPreviewVideo,_tmpPubTime,_tmpRenderType,_tmpVerCode,_tmpVerUpdateLmt,_tmpDownloadProgress,_tmpDownloadPercent,_tmpDownloadState,_tmpDownloadTaskId,_tmpKadianPreviewVideo,_tmpMaterialAuthor,_tmpSavedPath,_tmpCollectState,_tmpLikeState,_tmpItemWidth,_tmpItemHeight,_tmpFaceChangeType,_tmpMaterialId,_tmpActivityId,_tmpFaceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is returned in finally, so neither leaks
          // when mapping a row throws, for example when a column name is missing.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the rows whose id is in the given array. Ids with no row are skipped, duplicate ids
   * still give each row once, and with no ORDER BY the list order need not follow the array. The
   * SQL is built and bound on the calling thread before the callable is dispatched.
   */
  @Override
  public Object loadById(final int[] ids,
      final Continuation<? super List<MaterialEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The IN list is filled with one placeholder per id, so the SQL text depends on the array
    // length. Each length gets its own statement text.
    _stringBuilder.append("SELECT * FROM material WHERE id IN (");
    final int _inputSize = ids.length;
    // Appends n question marks separated by commas. For ids {3, 7} the SQL becomes SELECT * FROM
    // material WHERE id IN (?,?). An empty array leaves IN (), which SQLite treats as an empty
    // set, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one bound argument per id and no others. SQLite caps how many host parameters one
    // statement may carry, so the array length must stay under that cap.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to argCount so that every bindLong index below is in range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1, as SQLite parameters do. For ids {3, 7}, 3 is bound at index 1
    // and 7 at index 2.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MaterialEntity>>() {
      @Override
      public List<MaterialEntity> call() throws Exception {
        // Runs the filtered SELECT. From here on, the mapping is the same as in loadAll: names are
        // resolved once, then rows are rebuilt one by one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If any expected column is absent, getColumnIndexOrThrow throws an
          // IllegalArgumentException, and the finally block still closes the cursor and releases
          // the query.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClipNum = CursorUtil.getColumnIndexOrThrow(_cursor, "clipNum");
          final int _cursorIndexOfClipType = CursorUtil.getColumnIndexOrThrow(_cursor, "clipType");
          final int _cursorIndexOfClipStr = CursorUtil.getColumnIndexOrThrow(_cursor, "clipStr");
          final int _cursorIndexOfCollectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCount");
          final int _cursorIndexOfDownZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downZipUrl");
          final int _cursorIndexOfDynamicH = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicH");
          final int _cursorIndexOfDynamicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicName");
          final int _cursorIndexOfDynamicW = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicW");
          final int _cursorIndexOfGpItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpItemId");
          final int _cursorIndexOfIconH = CursorUtil.getColumnIndexOrThrow(_cursor, "iconH");
          final int _cursorIndexOfIconW = CursorUtil.getColumnIndexOrThrow(_cursor, "iconW");
          final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
          final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfMaterialDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDetail");
          final int _cursorIndexOfMaterialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIcon");
          final int _cursorIndexOfMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "materialName");
          final int _cursorIndexOfMaterialPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPaper");
          final int _cursorIndexOfMaterialPic = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPic");
          final int _cursorIndexOfMaterialType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialType");
          final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
          final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "musicType");
          final int _cursorIndexOfPipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pipTime");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "previewVideo");
          final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pubTime");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "renderType");
          final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "verCode");
          final int _cursorIndexOfVerUpdateLmt = CursorUtil.getColumnIndexOrThrow(_cursor, "verUpdateLmt");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfDownloadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercent");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
          final int _cursorIndexOfKadianPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "kadianPreviewVideo");
          final int _cursorIndexOfMaterialAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "materialAuthor");
          final int _cursorIndexOfSavedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_path");
          final int _cursorIndexOfCollectState = CursorUtil.getColumnIndexOrThrow(_cursor, "collectState");
          final int _cursorIndexOfLikeState = CursorUtil.getColumnIndexOrThrow(_cursor, "likeState");
          final int _cursorIndexOfItemWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "itemWidth");
          final int _cursorIndexOfItemHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "itemHeight");
          final int _cursorIndexOfFaceChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "faceChangeType");
          final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfFaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "faceId");
          // Sized to the number of matched rows, which can be fewer than ids.length when some ids
          // have no row.
          final List<MaterialEntity> _result = new ArrayList<MaterialEntity>(_cursor.getCount());
          // One MaterialEntity is built per matched row, and the loop is skipped entirely when
          // nothing matched.
          while (_cursor.moveToNext()) {
            final MaterialEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpClipNum;
            if (_cursor.isNull(_cursorIndexOfClipNum)) {
              _tmpClipNum = null;
            } else {
              _tmpClipNum = _cursor.getInt(_cursorIndexOfClipNum);
            }
            final Integer _tmpClipType;
            if (_cursor.isNull(_cursorIndexOfClipType)) {
              _tmpClipType = null;
            } else {
              _tmpClipType = _cursor.getInt(_cursorIndexOfClipType);
            }
            final String _tmpClipStr;
            if (_cursor.isNull(_cursorIndexOfClipStr)) {
              _tmpClipStr = null;
            } else {
              _tmpClipStr = _cursor.getString(_cursorIndexOfClipStr);
            }
            final Integer _tmpCollectCount;
            if (_cursor.isNull(_cursorIndexOfCollectCount)) {
              _tmpCollectCount = null;
            } else {
              _tmpCollectCount = _cursor.getInt(_cursorIndexOfCollectCount);
            }
            final String _tmpDownZipUrl;
            if (_cursor.isNull(_cursorIndexOfDownZipUrl)) {
              _tmpDownZipUrl = null;
            } else {
              _tmpDownZipUrl = _cursor.getString(_cursorIndexOfDownZipUrl);
            }
            final Integer _tmpDynamicH;
            if (_cursor.isNull(_cursorIndexOfDynamicH)) {
              _tmpDynamicH = null;
            } else {
              _tmpDynamicH = _cursor.getInt(_cursorIndexOfDynamicH);
            }
            final String _tmpDynamicName;
            if (_cursor.isNull(_cursorIndexOfDynamicName)) {
              _tmpDynamicName = null;
            } else {
              _tmpDynamicName = _cursor.getString(_cursorIndexOfDynamicName);
            }
            final Integer _tmpDynamicW;
            if (_cursor.isNull(_cursorIndexOfDynamicW)) {
              _tmpDynamicW = null;
            } else {
              _tmpDynamicW = _cursor.getInt(_cursorIndexOfDynamicW);
            }
            final String _tmpGpItemId;
            if (_cursor.isNull(_cursorIndexOfGpItemId)) {
              _tmpGpItemId = null;
            } else {
              _tmpGpItemId = _cursor.getString(_cursorIndexOfGpItemId);
            }
            final Integer _tmpIconH;
            if (_cursor.isNull(_cursorIndexOfIconH)) {
              _tmpIconH = null;
            } else {
              _tmpIconH = _cursor.getInt(_cursorIndexOfIconH);
            }
            final Integer _tmpIconW;
            if (_cursor.isNull(_cursorIndexOfIconW)) {
              _tmpIconW = null;
            } else {
              _tmpIconW = _cursor.getInt(_cursorIndexOfIconW);
            }
            final Integer _tmpFree;
            if (_cursor.isNull(_cursorIndexOfFree)) {
              _tmpFree = null;
            } else {
              _tmpFree = _cursor.getInt(_cursorIndexOfFree);
            }
            final Integer _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            }
            final Integer _tmpMusic;
            if (_cursor.isNull(_cursorIndexOfMusic)) {
              _tmpMusic = null;
            } else {
              _tmpMusic = _cursor.getInt(_cursorIndexOfMusic);
            }
            final Integer _tmpIsNew;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
            }
            final Integer _tmpPro;
            if (_cursor.isNull(_cursorIndexOfPro)) {
              _tmpPro = null;
            } else {
              _tmpPro = _cursor.getInt(_cursorIndexOfPro);
            }
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final String _tmpMaterialDetail;
            if (_cursor.isNull(_cursorIndexOfMaterialDetail)) {
              _tmpMaterialDetail = null;
            } else {
              _tmpMaterialDetail = _cursor.getString(_cursorIndexOfMaterialDetail);
            }
            final String _tmpMaterialIcon;
            if (_cursor.isNull(_cursorIndexOfMaterialIcon)) {
              _tmpMaterialIcon = null;
            } else {
              _tmpMaterialIcon = _cursor.getString(_cursorIndexOfMaterialIcon);
            }
            final String _tmpMaterialName;
            if (_cursor.isNull(_cursorIndexOfMaterialName)) {
              _tmpMaterialName = null;
            } else {
              _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
            }
            final String _tmpMaterialPaper;
            if (_cursor.isNull(_cursorIndexOfMaterialPaper)) {
              _tmpMaterialPaper = null;
            } else {
              _tmpMaterialPaper = _cursor.getString(_cursorIndexOfMaterialPaper);
            }
            final String _tmpMaterialPic;
            if (_cursor.isNull(_cursorIndexOfMaterialPic)) {
              _tmpMaterialPic = null;
            } else {
              _tmpMaterialPic = _cursor.getString(_cursorIndexOfMaterialPic);
            }
            final Integer _tmpMaterialType;
            if (_cursor.isNull(_cursorIndexOfMaterialType)) {
              _tmpMaterialType = null;
            } else {
              _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
            }
            final String _tmpMusicId;
            if (_cursor.isNull(_cursorIndexOfMusicId)) {
              _tmpMusicId = null;
            } else {
              _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
            }
            final Integer _tmpMusicType;
            if (_cursor.isNull(_cursorIndexOfMusicType)) {
              _tmpMusicType = null;
            } else {
              _tmpMusicType = _cursor.getInt(_cursorIndexOfMusicType);
            }
            final String _tmpPipTime;
            if (_cursor.isNull(_cursorIndexOfPipTime)) {
              _tmpPipTime = null;
            } else {
              _tmpPipTime = _cursor.getString(_cursorIndexOfPipTime);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpPubTime;
            if (_cursor.isNull(_cursorIndexOfPubTime)) {
              _tmpPubTime = null;
            } else {
              _tmpPubTime = _cursor.getString(_cursorIndexOfPubTime);
            }
            final Integer _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getInt(_cursorIndexOfRenderType);
            }
            final Integer _tmpVerCode;
            if (_cursor.isNull(_cursorIndexOfVerCode)) {
              _tmpVerCode = null;
            } else {
              _tmpVerCode = _cursor.getInt(_cursorIndexOfVerCode);
            }
            final String _tmpVerUpdateLmt;
            if (_cursor.isNull(_cursorIndexOfVerUpdateLmt)) {
              _tmpVerUpdateLmt = null;
            } else {
              _tmpVerUpdateLmt = _cursor.getString(_cursorIndexOfVerUpdateLmt);
            }
            final Long _tmpDownloadProgress;
            if (_cursor.isNull(_cursorIndexOfDownloadProgress)) {
              _tmpDownloadProgress = null;
            } else {
              _tmpDownloadProgress = _cursor.getLong(_cursorIndexOfDownloadProgress);
            }
            final Integer _tmpDownloadPercent;
            if (_cursor.isNull(_cursorIndexOfDownloadPercent)) {
              _tmpDownloadPercent = null;
            } else {
              _tmpDownloadPercent = _cursor.getInt(_cursorIndexOfDownloadPercent);
            }
            final Integer _tmpDownloadState;
            if (_cursor.isNull(_cursorIndexOfDownloadState)) {
              _tmpDownloadState = null;
            } else {
              _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            }
            final Long _tmpDownloadTaskId;
            if (_cursor.isNull(_cursorIndexOfDownloadTaskId)) {
              _tmpDownloadTaskId = null;
            } else {
              _tmpDownloadTaskId = _cursor.getLong(_cursorIndexOfDownloadTaskId);
            }
            final String _tmpKadianPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfKadianPreviewVideo)) {
              _tmpKadianPreviewVideo = null;
            } else {
              _tmpKadianPreviewVideo = _cursor.getString(_cursorIndexOfKadianPreviewVideo);
            }
            // Text from the materialAuthor column, or null for NULL, is what the converter parses
            // next.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMaterialAuthor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMaterialAuthor);
            }
            final CreatorEntity _tmpMaterialAuthor;
            // As in loadAll, a null string is still passed to toCreator, so the resulting author
            // depends on the converter.
            _tmpMaterialAuthor = __materialCreatorConverter.toCreator(_tmp);
            final String _tmpSavedPath;
            if (_cursor.isNull(_cursorIndexOfSavedPath)) {
              _tmpSavedPath = null;
            } else {
              _tmpSavedPath = _cursor.getString(_cursorIndexOfSavedPath);
            }
            // collectState goes NULL to null, 0 to false, and any other number to true.
            final Boolean _tmpCollectState;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCollectState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCollectState);
            }
            if (_tmp_1 == null) {
              _tmpCollectState = null;
            } else {
              _tmpCollectState = _tmp_1 != 0;
            }
            final Boolean _tmpLikeState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLikeState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLikeState);
            }
            if (_tmp_2 == null) {
              _tmpLikeState = null;
            } else {
              _tmpLikeState = _tmp_2 != 0;
            }
            // Read as plain ints, with no null test, since the entity stores them as primitives.
            final int _tmpItemWidth;
            _tmpItemWidth = _cursor.getInt(_cursorIndexOfItemWidth);
            final int _tmpItemHeight;
            _tmpItemHeight = _cursor.getInt(_cursorIndexOfItemHeight);
            final int _tmpFaceChangeType;
            _tmpFaceChangeType = _cursor.getInt(_cursorIndexOfFaceChangeType);
            final String _tmpMaterialId;
            if (_cursor.isNull(_cursorIndexOfMaterialId)) {
              _tmpMaterialId = null;
            } else {
              _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
            }
            final String _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            }
            final String _tmpFaceId;
            if (_cursor.isNull(_cursorIndexOfFaceId)) {
              _tmpFaceId = null;
            } else {
              _tmpFaceId = _cursor.getString(_cursorIndexOfFaceId);
            }
            // Same positional constructor call as in loadAll. If a field is added to
            // MaterialEntity, all three loaders and the insert adapter must be updated together.
            _item = new MaterialEntity(_tmpId,_tmpClipNum,_tmpClipType,_tmpClipStr,_tmpCollectCount,_tmpDownZipUrl,_tmpDynamicH,_tmpDynamicName,_tmpDynamicW,_tmpGpItemId,_tmpIconH,_tmpIconW,_tmpFree,_tmpHot,_tmpMusic,_tmpIsNew,_tmpPro,_tmpLikeCount,_tmpMaterialDetail,_tmpMaterialIcon,_tmpMaterialName,_tmpMaterialPaper,_tmpMaterialPic,_tmpMaterialType,_tmpMusicId,_tmpMusicType,_tmpPipTime,_tmpPreviewVideo,_tmpPubTime,_tmpRenderType,_tmpVerCode,_tmpVerUpdateLmt,_tmpDownloadProgress,_tmpDownloadPercent,_tmpDownloadState,_tmpDownloadTaskId,_tmpKadianPreviewVideo,_tmpMaterialAuthor,_tmpSavedPath,_tmpCollectState,_tmpLikeState,_tmpItemWidth,_tmpItemHeight,_tmpFaceChangeType,_tmpMaterialId,_tmpActivityId,_tmpFaceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and query are released even when mapping fails, which keeps Room's query
          // pool from running dry.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Builds and runs the same IN query as loadById, so the same array gives the same rows. Unknown
   * ids are skipped, an empty array gives an empty list, and the result order is not tied to the
   * order of the ids.
   */
  @Override
  public Object loadByIds(final int[] ids,
      final Continuation<? super List<MaterialEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The statement text varies with the array length, with one ? per element inside the
    // parentheses.
    _stringBuilder.append("SELECT * FROM material WHERE id IN (");
    final int _inputSize = ids.length;
    // For a single id {12} this yields IN (?), and 12 is later bound at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // argCount equals the array length, since the IN list is the only source of parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Every element is bound with bindLong, and indices run from 1 upward in array order.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Passed to CoroutinesRoom.execute, which cancels it if the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MaterialEntity>>() {
      @Override
      public List<MaterialEntity> call() throws Exception {
        // Executes the bound query on Room's query executor, with no transaction and no copy of
        // the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each of the 47 names is resolved to an index once per call and then reused for every
          // row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClipNum = CursorUtil.getColumnIndexOrThrow(_cursor, "clipNum");
          final int _cursorIndexOfClipType = CursorUtil.getColumnIndexOrThrow(_cursor, "clipType");
          final int _cursorIndexOfClipStr = CursorUtil.getColumnIndexOrThrow(_cursor, "clipStr");
          final int _cursorIndexOfCollectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCount");
          final int _cursorIndexOfDownZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downZipUrl");
          final int _cursorIndexOfDynamicH = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicH");
          final int _cursorIndexOfDynamicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicName");
          final int _cursorIndexOfDynamicW = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicW");
          final int _cursorIndexOfGpItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpItemId");
          final int _cursorIndexOfIconH = CursorUtil.getColumnIndexOrThrow(_cursor, "iconH");
          final int _cursorIndexOfIconW = CursorUtil.getColumnIndexOrThrow(_cursor, "iconW");
          final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
          final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfMaterialDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "materialDetail");
          final int _cursorIndexOfMaterialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "materialIcon");
          final int _cursorIndexOfMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "materialName");
          final int _cursorIndexOfMaterialPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPaper");
          final int _cursorIndexOfMaterialPic = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPic");
          final int _cursorIndexOfMaterialType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialType");
          final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
          final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "musicType");
          final int _cursorIndexOfPipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pipTime");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "previewVideo");
          final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pubTime");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "renderType");
          final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "verCode");
          final int _cursorIndexOfVerUpdateLmt = CursorUtil.getColumnIndexOrThrow(_cursor, "verUpdateLmt");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfDownloadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercent");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
          final int _cursorIndexOfKadianPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "kadianPreviewVideo");
          final int _cursorIndexOfMaterialAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "materialAuthor");
          final int _cursorIndexOfSavedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_path");
          final int _cursorIndexOfCollectState = CursorUtil.getColumnIndexOrThrow(_cursor, "collectState");
          final int _cursorIndexOfLikeState = CursorUtil.getColumnIndexOrThrow(_cursor, "likeState");
          final int _cursorIndexOfItemWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "itemWidth");
          final int _cursorIndexOfItemHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "itemHeight");
          final int _cursorIndexOfFaceChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "faceChangeType");
          final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfFaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "faceId");
          // The list's capacity comes from the cursor's row count, known before the loop starts.
          final List<MaterialEntity> _result = new ArrayList<MaterialEntity>(_cursor.getCount());
          // Rows are turned into entities in cursor order. The loop is skipped when no id matched.
          while (_cursor.moveToNext()) {
            final MaterialEntity _item_1;
            final Integer _tmpId;
            // A NULL id reads back as null, and any other value is read with getInt.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpClipNum;
            if (_cursor.isNull(_cursorIndexOfClipNum)) {
              _tmpClipNum = null;
            } else {
              _tmpClipNum = _cursor.getInt(_cursorIndexOfClipNum);
            }
            final Integer _tmpClipType;
            if (_cursor.isNull(_cursorIndexOfClipType)) {
              _tmpClipType = null;
            } else {
              _tmpClipType = _cursor.getInt(_cursorIndexOfClipType);
            }
            final String _tmpClipStr;
            if (_cursor.isNull(_cursorIndexOfClipStr)) {
              _tmpClipStr = null;
            } else {
              _tmpClipStr = _cursor.getString(_cursorIndexOfClipStr);
            }
            final Integer _tmpCollectCount;
            if (_cursor.isNull(_cursorIndexOfCollectCount)) {
              _tmpCollectCount = null;
            } else {
              _tmpCollectCount = _cursor.getInt(_cursorIndexOfCollectCount);
            }
            final String _tmpDownZipUrl;
            if (_cursor.isNull(_cursorIndexOfDownZipUrl)) {
              _tmpDownZipUrl = null;
            } else {
              _tmpDownZipUrl = _cursor.getString(_cursorIndexOfDownZipUrl);
            }
            final Integer _tmpDynamicH;
            if (_cursor.isNull(_cursorIndexOfDynamicH)) {
              _tmpDynamicH = null;
            } else {
              _tmpDynamicH = _cursor.getInt(_cursorIndexOfDynamicH);
            }
            final String _tmpDynamicName;
            if (_cursor.isNull(_cursorIndexOfDynamicName)) {
              _tmpDynamicName = null;
            } else {
              _tmpDynamicName = _cursor.getString(_cursorIndexOfDynamicName);
            }
            final Integer _tmpDynamicW;
            if (_cursor.isNull(_cursorIndexOfDynamicW)) {
              _tmpDynamicW = null;
            } else {
              _tmpDynamicW = _cursor.getInt(_cursorIndexOfDynamicW);
            }
            final String _tmpGpItemId;
            if (_cursor.isNull(_cursorIndexOfGpItemId)) {
              _tmpGpItemId = null;
            } else {
              _tmpGpItemId = _cursor.getString(_cursorIndexOfGpItemId);
            }
            final Integer _tmpIconH;
            if (_cursor.isNull(_cursorIndexOfIconH)) {
              _tmpIconH = null;
            } else {
              _tmpIconH = _cursor.getInt(_cursorIndexOfIconH);
            }
            final Integer _tmpIconW;
            if (_cursor.isNull(_cursorIndexOfIconW)) {
              _tmpIconW = null;
            } else {
              _tmpIconW = _cursor.getInt(_cursorIndexOfIconW);
            }
            final Integer _tmpFree;
            if (_cursor.isNull(_cursorIndexOfFree)) {
              _tmpFree = null;
            } else {
              _tmpFree = _cursor.getInt(_cursorIndexOfFree);
            }
            final Integer _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            }
            final Integer _tmpMusic;
            if (_cursor.isNull(_cursorIndexOfMusic)) {
              _tmpMusic = null;
            } else {
              _tmpMusic = _cursor.getInt(_cursorIndexOfMusic);
            }
            final Integer _tmpIsNew;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
            }
            final Integer _tmpPro;
            if (_cursor.isNull(_cursorIndexOfPro)) {
              _tmpPro = null;
            } else {
              _tmpPro = _cursor.getInt(_cursorIndexOfPro);
            }
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final String _tmpMaterialDetail;
            if (_cursor.isNull(_cursorIndexOfMaterialDetail)) {
              _tmpMaterialDetail = null;
            } else {
              _tmpMaterialDetail = _cursor.getString(_cursorIndexOfMaterialDetail);
            }
            final String _tmpMaterialIcon;
            if (_cursor.isNull(_cursorIndexOfMaterialIcon)) {
              _tmpMaterialIcon = null;
            } else {
              _tmpMaterialIcon = _cursor.getString(_cursorIndexOfMaterialIcon);
            }
            final String _tmpMaterialName;
            if (_cursor.isNull(_cursorIndexOfMaterialName)) {
              _tmpMaterialName = null;
            } else {
              _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
            }
            final String _tmpMaterialPaper;
            if (_cursor.isNull(_cursorIndexOfMaterialPaper)) {
              _tmpMaterialPaper = null;
            } else {
              _tmpMaterialPaper = _cursor.getString(_cursorIndexOfMaterialPaper);
            }
            final String _tmpMaterialPic;
            if (_cursor.isNull(_cursorIndexOfMaterialPic)) {
              _tmpMaterialPic = null;
            } else {
              _tmpMaterialPic = _cursor.getString(_cursorIndexOfMaterialPic);
            }
            final Integer _tmpMaterialType;
            if (_cursor.isNull(_cursorIndexOfMaterialType)) {
              _tmpMaterialType = null;
            } else {
              _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
            }
            final String _tmpMusicId;
            if (_cursor.isNull(_cursorIndexOfMusicId)) {
              _tmpMusicId = null;
            } else {
              _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
            }
            final Integer _tmpMusicType;
            if (_cursor.isNull(_cursorIndexOfMusicType)) {
              _tmpMusicType = null;
            } else {
              _tmpMusicType = _cursor.getInt(_cursorIndexOfMusicType);
            }
            final String _tmpPipTime;
            if (_cursor.isNull(_cursorIndexOfPipTime)) {
              _tmpPipTime = null;
            } else {
              _tmpPipTime = _cursor.getString(_cursorIndexOfPipTime);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpPubTime;
            if (_cursor.isNull(_cursorIndexOfPubTime)) {
              _tmpPubTime = null;
            } else {
              _tmpPubTime = _cursor.getString(_cursorIndexOfPubTime);
            }
            final Integer _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getInt(_cursorIndexOfRenderType);
            }
            final Integer _tmpVerCode;
            if (_cursor.isNull(_cursorIndexOfVerCode)) {
              _tmpVerCode = null;
            } else {
              _tmpVerCode = _cursor.getInt(_cursorIndexOfVerCode);
            }
            final String _tmpVerUpdateLmt;
            if (_cursor.isNull(_cursorIndexOfVerUpdateLmt)) {
              _tmpVerUpdateLmt = null;
            } else {
              _tmpVerUpdateLmt = _cursor.getString(_cursorIndexOfVerUpdateLmt);
            }
            // A Long read keeps download progress values beyond int range intact.
            final Long _tmpDownloadProgress;
            if (_cursor.isNull(_cursorIndexOfDownloadProgress)) {
              _tmpDownloadProgress = null;
            } else {
              _tmpDownloadProgress = _cursor.getLong(_cursorIndexOfDownloadProgress);
            }
            final Integer _tmpDownloadPercent;
            if (_cursor.isNull(_cursorIndexOfDownloadPercent)) {
              _tmpDownloadPercent = null;
            } else {
              _tmpDownloadPercent = _cursor.getInt(_cursorIndexOfDownloadPercent);
            }
            final Integer _tmpDownloadState;
            if (_cursor.isNull(_cursorIndexOfDownloadState)) {
              _tmpDownloadState = null;
            } else {
              _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            }
            final Long _tmpDownloadTaskId;
            if (_cursor.isNull(_cursorIndexOfDownloadTaskId)) {
              _tmpDownloadTaskId = null;
            } else {
              _tmpDownloadTaskId = _cursor.getLong(_cursorIndexOfDownloadTaskId);
            }
            final String _tmpKadianPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfKadianPreviewVideo)) {
              _tmpKadianPreviewVideo = null;
            } else {
              _tmpKadianPreviewVideo = _cursor.getString(_cursorIndexOfKadianPreviewVideo);
            }
            // Captures the author text, or null for a NULL column, before conversion.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMaterialAuthor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMaterialAuthor);
            }
            final CreatorEntity _tmpMaterialAuthor;
            // The conversion runs for every row, including rows whose author column is NULL.
            _tmpMaterialAuthor = __materialCreatorConverter.toCreator(_tmp);
            final String _tmpSavedPath;
            if (_cursor.isNull(_cursorIndexOfSavedPath)) {
              _tmpSavedPath = null;
            } else {
              _tmpSavedPath = _cursor.getString(_cursorIndexOfSavedPath);
            }
            // Same three-way Boolean restore as the other loaders: NULL gives null, 0 gives false,
            // and other numbers give true.
            final Boolean _tmpCollectState;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCollectState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCollectState);
            }
            if (_tmp_1 == null) {
              _tmpCollectState = null;
            } else {
              _tmpCollectState = _tmp_1 != 0;
            }
            final Boolean _tmpLikeState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLikeState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLikeState);
            }
            if (_tmp_2 == null) {
              _tmpLikeState = null;
            } else {
              _tmpLikeState = _tmp_2 != 0;
            }
            // Primitive columns are read with getInt and no isNull check, matching the
            // unconditional binds in the insert adapter.
            final int _tmpItemWidth;
            _tmpItemWidth = _cursor.getInt(_cursorIndexOfItemWidth);
            final int _tmpItemHeight;
            _tmpItemHeight = _cursor.getInt(_cursorIndexOfItemHeight);
            final int _tmpFaceChangeType;
            _tmpFaceChangeType = _cursor.getInt(_cursorIndexOfFaceChangeType);
            final String _tmpMaterialId;
            if (_cursor.isNull(_cursorIndexOfMaterialId)) {
              _tmpMaterialId = null;
            } else {
              _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
            }
            final String _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            }
            final String _tmpFaceId;
            if (_cursor.isNull(_cursorIndexOfFaceId)) {
              _tmpFaceId = null;
            } else {
              _tmpFaceId = _cursor.getString(_cursorIndexOfFaceId);
            }
            // All 47 values go to MaterialEntity positionally, in the same order used by the
            // insert column list.
            _item_1 = new MaterialEntity(_tmpId,_tmpClipNum,_tmpClipType,_tmpClipStr,_tmpCollectCount,_tmpDownZipUrl,_tmpDynamicH,_tmpDynamicName,_tmpDynamicW,_tmpGpItemId,_tmpIconH,_tmpIconW,_tmpFree,_tmpHot,_tmpMusic,_tmpIsNew,_tmpPro,_tmpLikeCount,_tmpMaterialDetail,_tmpMaterialIcon,_tmpMaterialName,_tmpMaterialPaper,_tmpMaterialPic,_tmpMaterialType,_tmpMusicId,_tmpMusicType,_tmpPipTime,_tmpPreviewVideo,_tmpPubTime,_tmpRenderType,_tmpVerCode,_tmpVerUpdateLmt,_tmpDownloadProgress,_tmpDownloadPercent,_tmpDownloadState,_tmpDownloadTaskId,_tmpKadianPreviewVideo,_tmpMaterialAuthor,_tmpSavedPath,_tmpCollectState,_tmpLikeState,_tmpItemWidth,_tmpItemHeight,_tmpFaceChangeType,_tmpMaterialId,_tmpActivityId,_tmpFaceId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally makes cleanup happen on
          // both the normal return and any exception raised while mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
