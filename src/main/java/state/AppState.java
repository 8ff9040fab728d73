package state;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * State the screens share through static fields instead of Intent extras.
 */
public class AppState {
    /** 1 and 2 name the double editor's photos; 0 the single editor's selectedPhoto. */
    public static int photoSlot;
    public static Bitmap selectedPhoto, firstPhoto, secondPhoto, firstCroppedPhoto, secondCroppedPhoto;
    /** 1 single frame, 2 double frame. */
    public static int frameType;
    public static String savedImagePath;
    public static boolean fromShareScreen;
    public static boolean textAdded;
    public static String addedText = "";
    public static int textColor;
    public static Typeface textTypeface;
    public static boolean isDrawableSticker;
}
