/*
 * Wraps the StatFs class named in KnownClassNames through reflection, so that size queries work
 * with either the long-returning getters or the int-returning ones. The Method handles are
 * resolved once in static fields, and each instance holds a StatFs built for one path. Each getter
 * tries the Long variant first, then the Integer variant, and returns 0 if neither yields a value.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

class StatFsWrapper extends ReflectionHelper
{
    private static final String logTag = DebugLogger.getTag(StatFsWrapper.class);
    private static final Class<?> statFsClass = findClass(ReflectionHelper.KnownClassNames.STAT_FS);
    private static final Method getBlockSizeMethod = findMethod(statFsClass, "getBlockSize");

    private static final Method getBlockSizeLongMethod = findMethod(statFsClass, "getBlockSizeLong");
    /**
     * These two handles are package-visible, and no getter in this class uses them.
     */
    static final Method getAvailableBlocksMethod = findMethod(statFsClass, "getAvailableBlocks");
    static final Method getAvailableBlocksLongMethod = findMethod(statFsClass, "getAvailableBlocksLong");
    private static final Method getBlockCountMethod = findMethod(statFsClass, "getBlockCount");

    private static final Method getBlockCountLongMethod = findMethod(statFsClass, "getBlockCountLong");

    @Nullable
    final Object statFsInstance;

    /**
     * statFsInstance stays null when the class is missing. Otherwise it holds whatever newInstance
     * returned for the path.
     */
    public StatFsWrapper(final String path)
    {
        if (statFsClass == null)
            statFsInstance = null;
        else
            statFsInstance = ReflectionHelper.newInstance(statFsClass, new Class<?>[]{String.class}, new Object[]{path});
    }

    public final long getBlockCount()
    {
        if (getBlockCountLongMethod != null)
        {
            final Long count = (Long) invoke(this.statFsInstance, getBlockCountLongMethod);
            if (count != null)
                return count;
        }
        if (getBlockCountMethod != null)
        {
            // An int result widens to long, so the value the int getter reports is returned
            // unchanged.
            final Integer count = (Integer) invoke(this.statFsInstance, getBlockCountMethod);
            if (count != null)
                return count;
        }
        // 0 stands for an unavailable value, so callers cannot tell it apart from a real count of
        // zero.
        return 0;
    }

    public final long getBlockSize()
    {
        if (getBlockSizeLongMethod != null)
        {
            final Long count = (Long) invoke(this.statFsInstance, getBlockSizeLongMethod);
            if (count != null)
                return count;
        }
        if (getBlockSizeMethod != null)
        {
            final Integer count = (Integer) invoke(this.statFsInstance, getBlockSizeMethod);
            if (count != null)
                return count;
        }
        // As with getBlockCount, 0 means neither getter produced a value.
        return 0;
    }
}
