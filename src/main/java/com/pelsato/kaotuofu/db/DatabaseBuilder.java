/*
 * Abstract contract for turning a cursor row into a T, with or without a Context, and turning a T
 * back into ContentValues.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public abstract class DatabaseBuilder<T> {

	public abstract T build(Cursor cursor);

	public abstract T buildContext(Cursor cursor, Context context);

	public abstract ContentValues deconstruct(T t);
}
