package pacs.app.hhmedic.com.application;

/**
 * The consultation types in the order of the provide-type lists (R.array.hh_provideType_group_only).
 */
public class HHProvideType {
    private static final String[] TYPES = {"normal", "video", "feidao"};

    public static String getTypeByPosition(int position) {
        return position >= 0 && position < TYPES.length ? TYPES[position] : null;
    }
}
