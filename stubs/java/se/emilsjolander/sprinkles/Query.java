// Stand-in for Sprinkles' Query: raw SQL (values as ? arguments) read back into models.
package se.emilsjolander.sprinkles;

import java.util.List;

public final class Query {

    public static <T extends Model> OneQuery<T> one(Class<T> type, String sql, Object... args) {
        return new OneQuery<>(type, sql, args);
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> type, String sql, Object... args) {
        return new ManyQuery<>(type, sql, args);
    }

    public static final class OneQuery<T extends Model> {
        private final Class<T> mType;
        private final String mSql;
        private final Object[] mArgs;

        OneQuery(Class<T> type, String sql, Object[] args) { mType = type; mSql = sql; mArgs = args; }

        /** The first row's model, or null when no row matches. */
        public T get() {
            List<T> models = Model.read(mType, mSql, mArgs);
            return models.isEmpty() ? null : models.get(0);
        }
    }

    public static final class ManyQuery<T extends Model> {
        private final Class<T> mType;
        private final String mSql;
        private final Object[] mArgs;

        ManyQuery(Class<T> type, String sql, Object[] args) { mType = type; mSql = sql; mArgs = args; }

        /**
         * Reads every row into memory at once, unlike Sprinkles, whose CursorList wraps an open
         * Cursor that the caller must close.
         */
        public CursorList<T> get() { return new CursorList<>(Model.read(mType, mSql, mArgs)); }
    }

    public static final class CursorList<T> {
        private final List<T> mModels;

        CursorList(List<T> models) { mModels = models; }

        public List<T> asList() { return mModels; }
    }
}
