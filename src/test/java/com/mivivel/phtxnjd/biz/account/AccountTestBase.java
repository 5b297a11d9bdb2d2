package com.mivivel.phtxnjd.biz.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.server.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Helpers of the account screens' tests: shown texts, lists, the trade-password dialog and the seeded user's row. */
public abstract class AccountTestBase extends AppTestBase {

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The list under root whose adapter is of the given type, or null. */
    protected static AdapterView<?> list(View root, Class<?> adapterType) {
        if (root instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) root).getAdapter();
            a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
            return adapterType.isInstance(a) ? (AdapterView<?>) root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AdapterView<?> found = list(((ViewGroup) root).getChildAt(i), adapterType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the trade password into the pay dialog and confirms it. */
    protected static void payWith(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText)).setText(password);
        dialog.findViewById(R.id.btn_confirm_on_dialog).performClick();
    }

    /** The seeded user's row in the stand-in. */
    protected static Map<String, Object> me() {
        for (Map<String, Object> u : StubServer.table("users")) {
            if ("10001".equals(u.get("ID"))) {
                return u;
            }
        }
        throw new AssertionError("no seeded user");
    }
}
