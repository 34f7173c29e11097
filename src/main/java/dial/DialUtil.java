/*
 * Opens the dialer with a phone number filled in, either directly or after a confirm dialog. A
 * null context or an empty number does nothing. It also hands out an activity's content view.
 */
package dial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens the phone dialer, optionally after asking the user.
 */
public final class DialUtil {

    private DialUtil() {
    }

    public static void dial(final Context context, final String phone, boolean confirmFirst) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (!confirmFirst) {
            startDial(context, phone);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("拨打电话 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dials only from the positive button; the negative button has no listener
                        // and just closes the dialog.
                        startDial(context, phone);
                    }
                })
                .show();
    }

    private static void startDial(Context context, String phone) {
        // ACTION_DIAL shows the dialer with the number filled in and leaves placing the call to
        // the user; the number is trimmed before it goes into the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The activity's content view, used as an anchor for popups.
     */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static View getContext(Activity activity) {
        // Returns the same view as getContentView.
        return getContentView(activity);
    }
}
