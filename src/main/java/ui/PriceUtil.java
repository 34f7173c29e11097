package ui;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Price text helpers.
 */
public final class PriceUtil {

    private PriceUtil() {
    }

    /**
     * Strikes through a former price.
     */
    public static void setStrikeThrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
