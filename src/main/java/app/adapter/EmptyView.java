/*
 * Extends BaseItemView with a public EmptyMode field that records whether to show only the empty
 * page or everything.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class EmptyView extends BaseItemView {

    public EmptyMode showMode;

    public static View createView(Context context, LayoutInflater inflater) {

        return null;
    }

    public enum EmptyMode {
        onlyShowEmptyView, //只展示空页
        AllShow            //全部显示
    }
}
