/*
 * Keeps a process-wide SQLite store of user records. init builds the open helper, and saveUser,
 * updateUser and queryUsers wrap an insert, an update and a full read in RxJava Singles whose
 * database work runs only when subscribed. init must run before any of those Singles is
 * subscribed, because each one dereferences dbHelper, which is null until then. toValues is the
 * shared mapping from a UserInfo to the five data columns, and SQLite assigns _id itself.
 */
package com.synono.sdk.openapi.union;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synono.sdk.openapi.base.open.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * 应用初始化：打开 SDK 数据库，读写本地用户表
 */
public class AppInitManager {

    public static final String TABLE_USERS = "users";

    /**
     * Created lazily by getInstance with double-checked locking; volatile stops another thread
     * from seeing a half-built instance.
     */
    public static volatile AppInitManager manager;

    public SQLiteOpenHelper dbHelper;

    public static AppInitManager getInstance() {
        if (manager == null) {
            synchronized (AppInitManager.class) {
                if (manager == null) {
                    manager = new AppInitManager();
                }
            }
        }
        return manager;
    }

    public void init(Application application) {
        // Database version 1; onCreate runs only when the database file does not yet exist, so the
        // users table is created once per install.
        dbHelper = new SQLiteOpenHelper(application, "jy_sdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_USERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                        + "nickname TEXT, real_name_auth_status INTEGER, is_under_age INTEGER, age INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Single<UserInfo.Builder> saveUser(UserInfo.Builder builder) {
        return Single.fromCallable(() -> {
            // insertOrThrow raises on a failed insert, so the Single errors instead of emitting
            // -1. The new row id is written back into the builder so it can later be passed to
            // updateUser.
            long id = dbHelper.getWritableDatabase().insertOrThrow(TABLE_USERS, null, toValues(builder.build()));
            return builder.setId(id);
        });
    }

    public Single<UserInfo.Builder> updateUser(UserInfo.Builder builder, long id) {
        return Single.fromCallable(() -> {
            // Only the row whose _id matches is changed. The count of updated rows is ignored, so
            // an unknown id still emits the builder carrying that id.
            dbHelper.getWritableDatabase().update(TABLE_USERS, toValues(builder.build()), "_id = ?",
                    new String[]{String.valueOf(id)});
            return builder.setId(id);
        });
    }

    public Single<List<UserInfo>> queryUsers() {
        return Single.fromCallable(() -> {
            List<UserInfo> users = new ArrayList<>();
            // Rows come back in ascending _id order, which is insertion order. try-with-resources
            // closes the cursor even if a column lookup throws, and an empty table yields an empty
            // list.
            try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_USERS, null, null, null, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    users.add(UserInfo.Builder.create()
                            .setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                            .setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")))
                            .setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")))
                            .setRealNameAuthStatus(cursor.getInt(cursor.getColumnIndexOrThrow("real_name_auth_status")))
                            .setIsUnderAge(cursor.getInt(cursor.getColumnIndexOrThrow("is_under_age")))
                            .setAge(cursor.getInt(cursor.getColumnIndexOrThrow("age")))
                            .build());
                }
            }
            return users;
        });
    }

    private ContentValues toValues(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("user_id", userInfo.getUserId());
        values.put("nickname", userInfo.getNickname());
        values.put("real_name_auth_status", userInfo.getRealNameAuthStatus());
        values.put("is_under_age", userInfo.getIsUnderAge());
        values.put("age", userInfo.getAge());
        return values;
    }
}
