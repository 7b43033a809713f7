/*
 * Keeps a bundled SQLite file of reading content. On first install it copies the file from the app
 * assets, and on a version change it replaces the file while carrying over the user's pin and done
 * rows. load() must run first: it opens through SQLiteOpenHelper only so onCreate or onUpgrade can
 * set flags, closes that connection, and then does the copy or merge itself. Every query method
 * then opens the file read-write into the shared mDatabase field, reads a cursor into model
 * objects and closes the connection again. Pin and done rows are keyed by item id plus an
 * application part code, so queries join them filtered by part and turn a matched id into a flag.
 */
package com.renmetra.ielts.reading.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renmetra.ielts.reading.model.ApplicationModules;
import com.renmetra.ielts.reading.model.History;
import com.renmetra.ielts.reading.model.Lesson;
import com.renmetra.ielts.reading.model.ModuleFilter;
import com.renmetra.ielts.reading.model.Part;
import com.renmetra.ielts.reading.model.QuestionFilter;
import com.renmetra.ielts.reading.model.Sample;
import com.renmetra.ielts.reading.model.Utils;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    // database constants
    public static final String DB_NAME = "ielts_reading.sqlite";
    /**
     * Temporary file name for a fresh asset copy during an upgrade; load() fills it, merges the
     * user rows into it, then renames it over DB_NAME.
     */
    public static final String DB_NAME_NEW = "ielts_reading.sqlite.new";
    /**
     * Passed to SQLiteOpenHelper and written as user_version after each copy. Raising it makes the
     * next load() take the upgrade branch, which replaces the content file but keeps the pin and
     * done rows.
     */
    public static final int DB_VERSION = 33;


    private static final String TABLE_LESSON = "lessons";
    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_TITLE = "l_title";
    private static final String COLUMN_LESSON_CONTENT = "l_content";
    private static final String COLUMN_LESSON_SOURCE = "l_source";
    private static final String COLUMN_LESSON_PRACTICE = "l_practice_id";
    /////////////////
    private static final String TABLE_QUESTIONS = "questions";
    private static final String COLUMN_QUESTIONS_ID = "q_id";
    private static final String COLUMN_QUESTIONS_DESC = "q_desc";
    private static final String COLUMN_QUESTIONS_TYPE = "q_type";
    private static final String COLUMN_QUESTIONS_QUESTIONS = "q_questions";
    /**
     * Expected number of questions in a part; getPartListByType drops a part whose generated
     * question list has a different size.
     */
    private static final String COLUMN_QUESTIONS_COUNT = "q_count";
    private static final String COLUMN_QUESTIONS_DETAILS = "q_details";
    private static final String COLUMN_QUESTIONS_IMAGE = "q_image";

    private static final String COLUMN_QUESTIONS_SCORES = "q_scores";
    private static final String COLUMN_QUESTIONS_ANSWERS = "q_answers";
    private static final String COLUMN_QUESTIONS_OPTIONS = "q_options";
    ////////////////////
    private static final String TABLE_SECTION = "sections";
    private static final String COLUMN_SECTION_ID = "ss_id";
    private static final String COLUMN_SECTION_MODULE_ID = "ss_module_id";
    private static final String COLUMN_SECTION_SECTION_ID = "ss_section_id";
    /**
     * Passage text of a section; getPart reads it together with the section description.
     */
    private static final String COLUMN_SECTION_TEXT = "ss_text";

    private static final String COLUMN_SECTION_DESC = "ss_desc";
    ////////////////////////
    private static final String TABLE_SECTION_FILTER = "section_filters";
    private static final String COLUMN_SECTION_FILTER_ID = "s_id";
    private static final String COLUMN_SECTION_FILTER_NAME = "s_name";
    private static final String COLUMN_SECTION_FILTER_IMAGE = "s_image";
    private static final String COLUMN_SECTION_FILTER_DESC = "s_desc";
    //////////////////////
    private static final String TABLE_QUESTION_FILTER = "question_filters";
    private static final String COLUMN_QUESTION_FILTER_ID = "t_id";
    private static final String COLUMN_QUESTION_FILTER_NAME = "t_name";
    private static final String COLUMN_QUESTION_FILTER_IMAGE = "t_image";
    private static final String COLUMN_QUESTION_FILTER_DESC = "t_desc";
    /////////////
    private static final String TABLE_SECTION_QUESTIONS = "section_questions";
    private static final String COLUMN_SECTION_QUESTIONS_ID = "sq_id";
    private static final String COLUMN_SECTION_QUESTIONS_QUESTION_ID = "sq_question_id";
    private static final String COLUMN_SECTION_QUESTIONS_SECTION_ID = "sq_section_id";
    ////////////////////
    private static final String TABLE_MODULE_FILTER = "module_filters";
    private static final String COLUMN_MODULE_FILTER_ID = "rs_id";
    private static final String COLUMN_MODULE_FILTER_NAME = "rs_name";
    private static final String COLUMN_MODULE_FILTER_IMAGE = "rs_image";
    private static final String COLUMN_MODULE_FILTER_DESC = "rs_desc";
    ////////////////////
    private static final String TABLE_PIN = "pin";
    private static final String COLUMN_PIN_ID = "p_id";
    private static final String COLUMN_PIN_ITEM_ID = "p_item_id";
    private static final String COLUMN_PIN_PART = "p_app_part";
    private static final String COLUMN_PIN_DESC = "p_desc";
    //////
    private static final String TABLE_DONE = "done";
    private static final String COLUMN_DONE_ID = "d_id";
    private static final String COLUMN_DONE_ITEM_ID = "d_item_id";
    private static final String COLUMN_DONE_PART = "d_app_part";
    private static final String COLUMN_DONE_DESC = "d_desc";

    ////////////////////////// creating queries behind the scene
    // READ
    private static final String SELECT_LESSON_TABLE =
            "SELECT * FROM " + TABLE_LESSON
                    + " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
                    + " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID;
    ////////////////////////
    String SELECT_PART_BY_ID_TABLE = "select * from " + TABLE_QUESTIONS + " q left join "
            + TABLE_SECTION_QUESTIONS + " sq on q." + COLUMN_QUESTIONS_ID + "=sq." + COLUMN_SECTION_QUESTIONS_QUESTION_ID + " left join "
            + TABLE_SECTION + " s \n"
            + "on s." + COLUMN_SECTION_ID + "=sq." + COLUMN_SECTION_QUESTIONS_SECTION_ID + " left join " + TABLE_QUESTION_FILTER
            + " qf on q.q_type=qf." + COLUMN_QUESTION_FILTER_ID
                    + "  LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=" + "q." + COLUMN_QUESTIONS_ID
                    + " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=" + "q." + COLUMN_QUESTIONS_ID
                    + " where q." + COLUMN_QUESTIONS_ID + "=? and s." + COLUMN_SECTION_MODULE_ID
                    + "=? ";

    /**
     * Bind order: part code for the pin subquery, part code for the done subquery, then module.
     * Each subquery is filtered to one part before the join, so a pin with the same number in
     * another part does not mark a sample. Unmatched rows leave p_item_id and d_item_id NULL. Rows
     * come newest id first.
     */
    private static final String SELECT_SAMPLE_TABLE =
            "SELECT * FROM samples"
                    +
                    " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=samples.sa_id"
                    + " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=samples.sa_id"
                    +
                    " where samples.sa_module"
                    + "=? order by sa_id desc";

    /**
     * Same joins as SELECT_SAMPLE_TABLE, with bind order pin part, done part, sample id, module; a
     * sample outside the current module returns no row.
     */
    private static final String SELECT_SAMPLE_BY_ID_TABLE =
            "SELECT * FROM samples"
                    +
                    " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=samples.sa_id"
                    + " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=samples.sa_id"
                    +
                    " WHERE sa_id"
                    + "=? and sa_module"
                    + "=? order by sa_id desc";

    /**
     * Bind order: pin part, done part, lesson id. Unlike the sample queries there is no module
     * filter, so lessons are not split by module.
     */
    private static final String SELECT_LESSON_BY_ID_TABLE =
            "SELECT * FROM " + TABLE_LESSON
                    + " LEFT JOIN (SELECT " + COLUMN_PIN_ITEM_ID + " FROM " + TABLE_PIN + " WHERE " + COLUMN_PIN_PART + " =? ) ON " + COLUMN_PIN_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
                    + " LEFT JOIN (SELECT " + COLUMN_DONE_ITEM_ID + " FROM " + TABLE_DONE + " WHERE " + COLUMN_DONE_PART + " =? ) ON " + COLUMN_DONE_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID
                    + " WHERE " + COLUMN_LESSON_ID + "=?";
    private static final String SELECT_MODULE_FILTER_TABLE =
            "SELECT * FROM " + TABLE_MODULE_FILTER;
    private static final String SELECT_QUESTION_FILTER_TABLE =
            "SELECT * FROM " + TABLE_QUESTION_FILTER;
    // done
    private static final String SELECT_DONE_TABLE = "SELECT done.*, coalesce(" + TABLE_LESSON + "." + COLUMN_LESSON_TITLE + ",samples.sa_question) AS " + COLUMN_DONE_DESC +
            " FROM " + TABLE_DONE +
            " LEFT JOIN " + TABLE_LESSON + " ON " +COLUMN_DONE_ITEM_ID + "=" + TABLE_LESSON + "." + COLUMN_LESSON_ID + " AND " + COLUMN_DONE_PART + " = ?  LEFT JOIN samples ON "+ COLUMN_DONE_ITEM_ID + "=samples.sa_id AND " + COLUMN_DONE_PART + " = ? ";
    // pin
    private static final String SELECT_PIN_TABLE = "SELECT pin.*, coalesce(lessons.l_title,samples.sa_question) AS p_desc FROM pin LEFT JOIN lessons ON p_item_id=lessons.l_id AND p_app_part = ?  LEFT JOIN samples ON p_item_id=samples.sa_id AND p_app_part = ? ";
    /**
     * Bind order: pin part, done part, module. The join through section_questions to sections
     * restricts questions to the module, and question_filters supplies t_name for type headers.
     * ORDER BY q_type DESC keeps each type's rows together, which getPartListByType depends on to
     * emit one header per type.
     */
    private static final String SELECT_QUESTION_TABLE = "select * from questions q left join section_questions sq on q.q_id=sq.sq_question_id left join sections s on s.ss_id=sq.sq_section_id  left join question_filters on q.q_type = question_filters.t_id  LEFT JOIN (SELECT p_item_id FROM pin WHERE p_app_part =? ) ON p_item_id=q.q_id LEFT JOIN (SELECT d_item_id FROM done WHERE d_app_part =? ) ON d_item_id=q.q_id where s.ss_module_id=?  ORDER BY q_type DESC";

    // if db is created
    private boolean mIsCreated = false;
    /**
     * Both flags are set by onCreate or onUpgrade while getReadableDatabase runs inside load(),
     * then read and cleared by load(); they carry the callback result out so the file work happens
     * after the helper's connection is closed.
     */
    private boolean mIsUpgraded = false;
    // context
    private final Context mContext;
    // database instance
    private SQLiteDatabase mDatabase;
    /**
     * Process-wide instance from getInstance; mDatabase is shared by all callers, so each method's
     * open and close act on the same connection.
     */
    private static DataBaseHelper mInstance;

    /**
     * The alias 'new' is the prefix that UPDATE_TABLE_PIN and UPDATE_TABLE_DONE write into. The
     * path bound is getDatabasePath(DB_NAME_NEW), the folder that every open uses.
     */
    private static final String ATTACH_NEW = "ATTACH DATABASE ? AS 'new';";
    /**
     * Used in load() after the merge transaction has ended and before the connection is closed.
     */
    private static final String DETACH_NEW = "DETACH DATABASE 'new';";

    /**
     * Copies every pin row from the old main database into the fresh copy by column position, so
     * both files need the same pin column count and order.
     */
    private static final String UPDATE_TABLE_PIN = "insert into new." + TABLE_PIN + " select * from " + TABLE_PIN + ";";

    /**
     * Same positional copy for the done table.
     */
    private static final String UPDATE_TABLE_DONE = "insert into new." + TABLE_DONE + " select * from " + TABLE_DONE + ";";

    // get databasehelper instance
    public static synchronized DataBaseHelper getInstance(Context context) {
        // The first context passed is kept for the whole process; later calls ignore their
        // argument.
        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }
        return mInstance;
    }

    private DataBaseHelper(Context context) {
        // On the first getReadableDatabase, SQLiteOpenHelper compares the file's user_version with
        // DB_VERSION, which decides whether onCreate or onUpgrade runs.
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Call once before any query. On a fresh install the helper creates an empty file and onCreate
     * sets mIsCreated; the asset is then copied over that file and stamped with DB_VERSION. After
     * DB_VERSION rises from 32 to 33, onUpgrade sets mIsUpgraded and the merge branch runs
     * instead.
     */
    public void load() {

        try {

            // Opening through the helper only triggers onCreate or onUpgrade; the returned
            // connection is closed right away so the file can be overwritten or replaced with no
            // open handle.
            mDatabase = getReadableDatabase();

            if (null != mDatabase) {
                mDatabase.close();
            }
            if(mIsCreated){

                // Overwrites the empty file the helper just created with the bundled content.
                copyDatabase(mContext.getDatabasePath(DB_NAME).getPath());
                mIsCreated=false;
            }

            if (mIsUpgraded){
                // Writes the new content beside the old file, so the old file stays readable for
                // the merge.
                copyDatabase(mContext.getDatabasePath(DB_NAME_NEW).getPath());
                // Opens the old main file; its pin and done rows are the ones copied into the
                // attached new file.
                openDatabase();
                mDatabase.execSQL(ATTACH_NEW, new Object[]{mContext.getDatabasePath(DB_NAME_NEW).getPath()});
                mDatabase.beginTransaction();
                try {

                    mDatabase.execSQL(UPDATE_TABLE_DONE);
                    mDatabase.execSQL(UPDATE_TABLE_PIN);

                    mDatabase.setTransactionSuccessful();
                } catch (Exception ex){
                    // Ending without setTransactionSuccessful rolls back both inserts. The
                    // rethrown exception skips the detach, delete and rename, and the finally
                    // block closes the connection, leaving the old file in place.
                    mDatabase.endTransaction();
                    throw ex;
                }
                mDatabase.endTransaction();
                mDatabase.execSQL(DETACH_NEW);
                closeDatabase();
                // Deletes the old main file; Context.deleteDatabase also removes its journal
                // files. The merged copy then takes its name, so later opens by path find the new
                // content with the user rows.
                mContext.deleteDatabase(DB_NAME);
                mContext.getDatabasePath(DB_NAME_NEW).renameTo(mContext.getDatabasePath(DB_NAME));
                // Both flags are cleared so a later load() in this process does not repeat the
                // copy or merge.
                mIsCreated = false;
                mIsUpgraded = false;
            }
        } catch (SQLiteException sqle) {
            throw sqle;
        } finally {
            // Closes whatever connection is still open when any step above throws.
            if (null != mDatabase && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No schema is built here; the content comes from the asset file copied in load().
        mIsCreated=true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only flags the change; the replacement happens in load() after the helper's connection
        // is closed.
        if(oldVersion != newVersion){
            mIsUpgraded=true;
        }

    }

    // read
    public void openDatabase() {

        String dbPath = mContext.getDatabasePath(DB_NAME).getPath();
        // An open connection is reused; otherwise the main file is opened directly by path,
        // bypassing the helper's version check.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
    // close the database connection
    public void closeDatabase() {
        // Closes the shared connection whoever opened it; a later openDatabase reopens it because
        // isOpen is then false.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    // copy the existing database to the data of the newly installed application
    public void copyDatabase(String dbPath) {
        // The asset has the same name as the main database. FileOutputStream truncates any
        // existing file at dbPath.
        try (InputStream assestDB = mContext.getAssets().open(DB_NAME);
             OutputStream appDB = new FileOutputStream(dbPath)) {

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which stops the loop; each pass writes only the
            // bytes actually read.
            while ((length = assestDB.read(buffer)) > 0) {
                appDB.write(buffer, 0, length);
            }
            appDB.flush();

            Log.w("FeatureActivity", "DB copied");

        } catch (Exception e) {
            // Copy failures are only logged, and the version stamp below still runs.
            e.printStackTrace();
            Log.v("alabalaaa", "sehvv varr");
        }
        setDatabaseVersion(dbPath);
    }


    private void setDatabaseVersion(String dbPath) {

        try {
            // The copied file carries the asset's own user_version. Stamping DB_VERSION means the
            // next helper open sees a matching version and calls neither onCreate nor onUpgrade.
            // For the upgrade path the stamp is written before the rename, so the renamed file
            // keeps it.
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            mDatabase.execSQL("PRAGMA user_version = " + DB_VERSION);
        } catch (SQLiteException sqle) {
            // the database is closed below
        } finally {
            if (null != mDatabase && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    // quesrying
    public ArrayList<ModuleFilter> getModuleFilters() {

        ArrayList<ModuleFilter> filters = new ArrayList<>();
        // Each list query opens the database, reads the whole cursor into new objects and closes
        // it, so callers get lists that do not depend on an open cursor.
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_MODULE_FILTER_TABLE, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The name column is what the filter object receives as its description.
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_MODULE_FILTER_ID));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_MODULE_FILTER_NAME));
                ModuleFilter filter = new ModuleFilter(id, desc);
                filters.add(filter);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return filters;
    }

    public ArrayList<QuestionFilter> getQuestionFilters() {

        ArrayList<QuestionFilter> filters = new ArrayList<>();
        openDatabase();
        // Same read pattern as getModuleFilters, over the question type table whose t_id values
        // are matched against q_type elsewhere.
        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_FILTER_TABLE, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_ID));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_NAME));
                QuestionFilter filter = new QuestionFilter(id, desc);
                filters.add(filter);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return filters;
    }

     /**
      * Builds a comma list of bind markers. Example: len 3 gives "?,?,?", exactly 3*2-1 = 5
      * characters, the builder's capacity. A len below 1 throws.
      */
     String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
    public ArrayList<Sample> getSamples() {

        ArrayList<Sample> samples = new ArrayList<>();
        openDatabase();
        // General training maps to module 1, academic to 2. getSample, getPartListByType and
        // getPart use the same mapping.
        int module = SharedPreferencesManager.getAcademicGeneralValue(mContext) ? 1 : 2;

        Cursor cursor;
        // The same PRACTICE code is bound twice, once for each join subquery, followed by the
        // module.
        cursor = mDatabase.rawQuery(SELECT_SAMPLE_TABLE, new String[]{String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(module)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Sample sample = new Sample();
                int id = cursor.getInt(cursor.getColumnIndex("sa_id"));
                // Without a pin or done row these columns are NULL and are read as 0, which
                // becomes false below.
                int pin = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
                int done = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
                String answerDetails = cursor.getString(cursor.getColumnIndex("sa_answer"));
                String questions = cursor.getString(cursor.getColumnIndex("sa_question"));
                String text = cursor.getString(cursor.getColumnIndex("sa_text"));
                int mModule = cursor.getInt(cursor.getColumnIndex("sa_module"));
                int section = cursor.getInt(cursor.getColumnIndex("sa_section"));
                // The sa_details column is stored as the sample's status.
                String status = cursor.getString(cursor.getColumnIndex("sa_details"));
                sample.setId(id);
                sample.setPin(pin != 0);
                sample.setDone(done != 0);
                sample.setAnswerDetails(answerDetails);
                sample.setQuestions(questions);
                sample.setText(text);
                sample.setModule(mModule);
                sample.setSection(section);
                sample.setStatus(status);
                samples.add(sample);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return samples;
    }
    public ArrayList<Lesson> getLessons() {

        ArrayList<Lesson> lessons = new ArrayList<>();
        openDatabase();
        Cursor cursor;
        // Both markers get the LESSON code; no module value is bound.
        cursor = mDatabase.rawQuery(SELECT_LESSON_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.LESSON.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE));
                String content = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT));
                String source = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE));
                int practice = cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_PRACTICE));
                int done = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
                int pin = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
                // Unlike Sample, Lesson receives the raw done and pin item ids, 0 when no row
                // matched.
                Lesson lesson = new Lesson(id, title, content, source, practice, done, pin);
                lessons.add(lesson);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return lessons;
    }

    public Sample getSample(int id) {

        int module = SharedPreferencesManager.getAcademicGeneralValue(mContext) ? 1 : 2;
        openDatabase();
        // Bind order matches SELECT_SAMPLE_BY_ID_TABLE: pin part, done part, id, module.
        Cursor cursor = mDatabase.rawQuery(SELECT_SAMPLE_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(ApplicationModules.PRACTICE.getValue()), String.valueOf(id), String.valueOf(module)});
        // Expects a row for this id in the current module; the reads below assume the cursor sits
        // on it.
        cursor.moveToFirst();
        Sample sample = new Sample();

        sample.setId(cursor.getInt(cursor.getColumnIndex("sa_id")));
        sample.setPin(cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID)) !=0);
        sample.setDone(cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID)) !=0);
        sample.setAnswerDetails(cursor.getString(cursor.getColumnIndex("sa_answer")));
        sample.setQuestions(cursor.getString(cursor.getColumnIndex("sa_question")));
        sample.setText(cursor.getString(cursor.getColumnIndex("sa_text")));
        sample.setModule(cursor.getInt(cursor.getColumnIndex("sa_module")));
        sample.setSection(cursor.getInt(cursor.getColumnIndex("sa_section")));
        sample.setStatus(cursor.getString(cursor.getColumnIndex("sa_details")));


        cursor.close();
        closeDatabase();
        return sample;
    }
    public Lesson getLesson(int lessonId) {

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_LESSON_BY_ID_TABLE, new String[]{String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(ApplicationModules.LESSON.getValue()), String.valueOf(lessonId)});
        // Expects the lesson id to exist; only the first row is read.
        cursor.moveToFirst();
        int id = cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_ID));
        String title = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_TITLE));
        String content = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_CONTENT));
        String source = cursor.getString(cursor.getColumnIndex(COLUMN_LESSON_SOURCE));
        int practice = cursor.getInt(cursor.getColumnIndex(COLUMN_LESSON_PRACTICE));
        int done = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
        int pin = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
        Lesson lesson = new Lesson(id, title, content, source, practice, done, pin);
        cursor.close();
        closeDatabase();
        return lesson;
    }

    /**
     * Returns a flat list for a sectioned view: a String type name followed by the Part objects of
     * that type. Example: rows typed 5, 5, 2 give [name5, part, part, name2, part].
     */
    public ArrayList<Object> getPartListByType(){
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<Integer> typesCheck = new ArrayList<>();

        int modul = SharedPreferencesManager.getAcademicGeneralValue(mContext) ? 1 : 2;

        openDatabase();
        Cursor cursor = mDatabase.rawQuery(SELECT_QUESTION_TABLE,
                new String[]{String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(ApplicationModules.QUESTIONS.getValue())
                        , String.valueOf(modul)});



        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int tId = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));
                // Because rows are sorted by q_type, each type comes as one run, so its header is
                // added once, before its first part.
                if(!typesCheck.contains(tId)){

                    String desc = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_FILTER_NAME));
                    list.add(desc);
                    typesCheck.add(tId);}

                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_ID));
                int type = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));
                String details = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DESC));
                String questions = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_QUESTIONS));
                String answers = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_ANSWERS));
                String options = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_OPTIONS));
                String explanation = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DETAILS));
                int count = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_COUNT));

                Part part = new Part();
                int d_id = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
                int p_id = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
                // A matched pin or done row gives a nonzero id; NULL from an unmatched join reads
                // as 0 and becomes false.
                part.setPin(p_id !=0);
                part.setDone(d_id !=0);
                part.setId(id);
                part.setType(type);
                part.setDesc(details);
                System.out.println(id);
                part.setQuestions(Utils.generateQuestion(type, questions, answers, options, explanation));
                // skip a part whose question count does not match
                if(part.getQuestions().size()!=count){
                    System.err.println("ooooooupppps  " + id);
                    // The cursor must advance before continue, or the loop would read the same row
                    // again forever.
                    cursor.moveToNext();
                    continue;
                }
                list.add(part);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();

        return list;
    }
    public Part getPart(int id){
        openDatabase();
        int modul = SharedPreferencesManager.getAcademicGeneralValue(mContext) ? 1 : 2;
        // Bind order: pin part, done part, question id, module. The module filter is on the joined
        // section, so a question outside the current module yields no row and an empty Part is
        // returned.
        Cursor cursor = mDatabase.rawQuery(SELECT_PART_BY_ID_TABLE,
                new String[]{String.valueOf(ApplicationModules.QUESTIONS.getValue()), String.valueOf(ApplicationModules.QUESTIONS.getValue())
                        , String.valueOf(id), String.valueOf(modul)});
        Part part = new Part();

        if (cursor.moveToFirst()) {

            // Only the first row is used; a question linked to several sections produces one row
            // per section.
            if (!cursor.isAfterLast()) {

                // Section description and passage text come from the joined section row, which
                // getPartListByType does not read.
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_SECTION_DESC));
                String passage_text = cursor.getString(cursor.getColumnIndex(COLUMN_SECTION_TEXT));
                part.setPartDesc(desc);
                part.setPartText(passage_text);

                int piId = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_ID));
                int type = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTIONS_TYPE));
                String details = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DESC));
                String questions = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_QUESTIONS));
                String answers = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_ANSWERS));
                String options = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_OPTIONS));
                String explanation = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTIONS_DETAILS));

                int d_id = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
                int p_id = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
                part.setPin(p_id !=0);
                part.setDone(d_id !=0);
                part.setId(piId);
                part.setType(type);
                part.setDesc(details);
                part.setQuestions(Utils.generateQuestion(type, questions, answers, options, explanation));
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return part;
    }

    public ArrayList<History> getDones() {
        ArrayList<History> followings = new ArrayList<History>();
        openDatabase();
        Cursor cursor;
        // The LESSON code limits the lesson join and the PRACTICE code the sample join, so
        // coalesce gives the lesson title for lesson rows and the sample question for practice
        // rows; rows of any other part keep a NULL description.
        cursor = mDatabase.rawQuery(SELECT_DONE_TABLE,
                new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),String.valueOf(ApplicationModules.PRACTICE.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ID));
                int item_id = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_ITEM_ID));
                int part = cursor.getInt(cursor.getColumnIndex(COLUMN_DONE_PART));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_DONE_DESC));
                // The last argument marks the entry as coming from the done table; getPins passes
                // PIN instead.
                History history = new History(id, item_id, part, desc, ApplicationModules.DONE.getValue());
                followings.add(history);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();
        return followings;
    }

    public ArrayList<History> getPins() {
        ArrayList<History> followings = new ArrayList<History>();
        openDatabase();
        Cursor cursor;
        // Same bindings and description rule as getDones, over the pin table.
        cursor = mDatabase.rawQuery(SELECT_PIN_TABLE,new String[]{String.valueOf(ApplicationModules.LESSON.getValue()),String.valueOf(ApplicationModules.PRACTICE.getValue())});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ID));
                int item_id = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_ITEM_ID));
                int part = cursor.getInt(cursor.getColumnIndex(COLUMN_PIN_PART));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_PIN_DESC));
                History history = new History(id, item_id, part, desc, ApplicationModules.PIN.getValue());
                followings.add(history);
                cursor.moveToNext();
            }
        }
        cursor.close();
        closeDatabase();

        return followings;
    }
    // inserting
    public void insertPin(int id, int part){
        // Each call adds a row; this method does not look for an existing pin with the same id and
        // part.
        ContentValues values = new ContentValues();
        values.put(COLUMN_PIN_ITEM_ID, id);
        values.put(COLUMN_PIN_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_PIN, null,values);
        closeDatabase();
    }

    public void deletePin(int id, int part){
        ContentValues values = new ContentValues();
        values.put(COLUMN_PIN_ITEM_ID, id);
        values.put(COLUMN_PIN_PART, part);
        openDatabase();
        // Matching both item id and part removes every pin for that item in that part only,
        // leaving an equal id in another part untouched.
        String where = COLUMN_PIN_ITEM_ID + "=? AND "+ COLUMN_PIN_PART + " =?";
        String what[] = {Integer.toString(id),Integer.toString(part)};
        mDatabase.delete(TABLE_PIN, where, what);
        closeDatabase();
    }
    public void deleteAllPin(){
        openDatabase();
        // Removes pins of every part.
        mDatabase.execSQL("delete from " + TABLE_PIN);
        closeDatabase();
    }
    /**
     * Same shape as insertPin, writing to the done table.
     */
    public void insertDone(int id, int part){
        ContentValues values = new ContentValues();
        values.put(COLUMN_DONE_ITEM_ID, id);
        values.put(COLUMN_DONE_PART, part);
        openDatabase();
        mDatabase.insert(TABLE_DONE, null,values);
        closeDatabase();
    }

    public void deleteDone(int id, int part){
        ContentValues values = new ContentValues();
        values.put(COLUMN_DONE_ITEM_ID, id);
        values.put(COLUMN_DONE_PART, part);
        openDatabase();
        // Deletes every done row with this item id and part.
        String where = COLUMN_DONE_ITEM_ID + "=? AND "+ COLUMN_DONE_PART + " =?";
        String what[] = {Integer.toString(id),Integer.toString(part)};
        mDatabase.delete(TABLE_DONE, where, what);
        closeDatabase();
    }
    public void deleteAllDone(){
        openDatabase();
        // Removes done marks of every part.
        mDatabase.execSQL("delete from " + TABLE_DONE);
        closeDatabase();
    }

}
