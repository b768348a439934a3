package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Encapsulate access to the WindowManager's Display.
 * <p>
 * A display object is provided by the WindowManager, and the Context accesses it via
 * the "window" system service.</p>
 * <p>
 * Getting the screen size uses reflection because
 * Display sizing methods may not exist on every platform version.
 * The methods are looked up once, when the class is loaded.</p>
 * <p>
 * At construction time, size detection is attempted with {@code Display.getRealSize},
 * and a non-zero result is cached.  Otherwise the {@code getWidth/Height} methods
 * try {@code getRawWidth/Height}, {@code getSize} and {@code Display.getWidth/Height} in turn.
 * </p>
 */
class ScreenSizeHelper extends ReflectionHelper
{
    private static final String TAG = DebugLogger.tagFor(ScreenSizeHelper.class);

    @Nullable
    private static final Class<?> pointClass;
    @Nullable
    private static final Class<?> windowManagerClass;

    @Nullable
    private static final Method getWidthMethod;
    @Nullable
    private static final Method getHeightMethod;
    @Nullable
    private static final Method getDefaultDisplayMethod;
    @Nullable
    private static Method getSizeMethod;
    @Nullable
    private static Method getRealSizeMethod;

    @Nullable
    private static Method getRawWidthMethod;
    @Nullable
    private static Method getRawHeightMethod;

    static {
        // Each lookup runs once per class load. A missing class or method leaves its field null,
        // and every getter skips null methods.
        pointClass = findClass(KnownClassNames.POINT);
        windowManagerClass = findClass(KnownClassNames.WINDOW_MANAGER);

        getWidthMethod = findMethod(Display.class, "getWidth");
        getHeightMethod = findMethod(Display.class, "getHeight");
        getDefaultDisplayMethod = findMethod(windowManagerClass, "getDefaultDisplay");
        // The Point-taking methods are looked up only when the Point class exists. Otherwise all
        // four stay null, and the getters fall back to Display.getWidth and Display.getHeight.
        if (pointClass != null) {
            getSizeMethod = findMethod(Display.class, "getSize", Point.class);
            getRealSizeMethod = findMethod(Display.class, "getRealSize", Point.class);
            getRawWidthMethod = findMethod(Display.class, "getRawWidth", Point.class);
            getRawHeightMethod = findMethod(Display.class, "getRawHeight", Point.class);
        } else {
            getSizeMethod = null;
            getRealSizeMethod = null;
            getRawWidthMethod = null;
            getRawHeightMethod = null;
        }
    }

    @Nullable
    private Display display;

    @Nullable
    private Point cachedSize;

    /**
     * Constructor - uses Context to get the display.
     *
     * @param config Config section with access to app context.
     */
    ScreenSizeHelper(@Nonnull final ConfigSection config) {
        // The reflective lookup only decides whether to try. The display itself comes from
        // WindowManager directly. If this fails, display stays null and both getters return 0.
        if (getDefaultDisplayMethod != null) {
            Object manager;
            try {
                // A SecurityException is swallowed without logging. Any other exception is logged
                // as a warning, and display stays null in both cases.
                manager = config.context.getSystemService(Context.WINDOW_SERVICE);
                if ((manager != null) && (manager instanceof WindowManager)) {
                    this.display = ((WindowManager)manager).getDefaultDisplay();
                }
            } catch (SecurityException e) {
                // We don't have the permission to get the display - don't log this.
            } catch (Exception e) {
                DebugLogger.warn(TAG, e.toString());
            }
        }
        Point realSize = null;
        // The size is cached only if both dimensions are non-zero. A zero in either one discards
        // the whole Point, so later calls query the display every time.
        if ((pointClass != null) && (getRealSizeMethod != null)) {
            realSize = new Point();
            invoke(this.display, getRealSizeMethod, realSize);
            if ((realSize.x == 0) || (realSize.y == 0)) {
                realSize = null;
            }
        }
        // cachedSize is never updated after construction, so later changes to the display size are
        // not reflected while it is set.
        this.cachedSize = realSize;
    }

    /**
     * Get the width of the display.
     * <p>
     * The implementation uses caches and reflection.  It
     * tries to get a display width with:</p><ul>
     * <li>Cached size from {@code Display.getRealSize} (what was done at construction time).</li>
     * <li>{@code Display.getRawWidth} method, use it if available and non-zero.</li>
     * <li>{@code Display.getSize} reflection method, use it if available.</li>
     * <li>{@code Display.getWidth} reflection method, use it if available.</li>
     * </ul>
     *
     * @return Display width if it could be extracted, or else zero.
     */
    final int getWidth() {
        Display disp = this.display;
        if (disp == null) {
            return  0;
        }
        // Width and height come from the same cached Point, so they always describe one
        // measurement.
        Point cachedSizeInstance = this.cachedSize;
        if (cachedSizeInstance != null) {
            return cachedSizeInstance.x;
        }
        Method rawWidthMethod = getRawWidthMethod;
        if (rawWidthMethod != null) {
            // A zero raw width is treated as unknown, and the next method is tried.
            Integer rawWidth = (Integer)invoke(disp, rawWidthMethod);
            if (rawWidth != null) {
                if (rawWidth != 0) {
                    return rawWidth;
                }
            }
        }
        // When getSize exists, its result is returned even if it is zero, and Display.getWidth is
        // never tried.
        if (getSizeMethod != null) {
            Point screenSize = new Point();
            invoke(this.display, getSizeMethod, screenSize);
            return screenSize.x;
        }
        Method reflectGetWidthMethod = getWidthMethod;
        if (reflectGetWidthMethod != null) {
            Integer width = (Integer)invoke(this.display, reflectGetWidthMethod);
            if (width != null) {
                return width;
            }
        }
        // Zero tells the caller that no width could be obtained.
        return 0;
    }

    /**
     * Get the height of the display.
     * <p>
     * The implementation uses caches and reflection.  It
     * tries to get a display height with:</p><ul>
     * <li>Cached size from {@code Display.getRealSize} (what was done at construction time).</li>
     * <li>{@code Display.getRawHeight} method, use it if available and non-zero.</li>
     * <li>{@code Display.getSize} reflection method, use it if available.</li>
     * <li>{@code Display.getHeight} reflection method, use it if available.</li>
     * </ul>
     *
     * @return Display height if it could be extracted, or else zero.
     */
    final int getHeight() {
        // This follows the same order and the same zero rules as getWidth, using the y coordinate
        // and the height methods.
        Display disp = this.display;
        if (disp == null) {
            return  0;
        }
        Point cachedSizeInstance = this.cachedSize;
        if (cachedSizeInstance != null) {
            return cachedSizeInstance.y;
        }
        Method rawHeightMethod = getRawHeightMethod;
        if (rawHeightMethod != null) {
            Integer rawHeight = (Integer)invoke(disp, rawHeightMethod);
            if (rawHeight != null) {
                if (rawHeight != 0) {
                    return rawHeight;
                }
            }
        }
        if (getSizeMethod != null) {
            Point screenSize = new Point();
            invoke(this.display, getSizeMethod, screenSize);
            return screenSize.y;
        }
        Method reflectGetHeightMethod = getHeightMethod;
        if (reflectGetHeightMethod != null) {
            Integer height = (Integer)invoke(this.display, reflectGetHeightMethod);
            if (height != null) {
                return height;
            }
        }
        return 0;
    }
}
