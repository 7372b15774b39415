/*
 * Drives PictureActivity under Robolectric with a Picasso whose request transformer records every
 * image path asked for. The test can then check which book page loads first and which page loads
 * after a catalogue entry is tapped. The second test builds EmailTextDialog on a bare activity and
 * checks what its yes and no listeners receive.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinoria.quota.activity.PictureActivity;
import com.prinoria.quota.utils.EmailTextDialog;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The quota book's pages, and the dialog no screen opens yet. */
public class PictureTest extends AppTest {

    @Test
    public void showsTheBookPagesAndItsCatalogue() throws Exception {
        List<String> loads = new ArrayList<>();
        // Picasso keeps one process-wide instance in a private static field, and
        // setSingletonInstance refuses to replace one that is already set, so the field is cleared
        // by reflection first.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);   // the last test's Picasso holds that test's application
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(r -> {
                    loads.add(r.uri.getPath());
                    return r;
                }).build());
        // The title joins pnum then pname, as the next assertion shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("pid", "2005").putExtra("pnum", "工期").putExtra("pname", "定额");
        PictureActivity a = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        assertEquals("工期定额", text(a, R.id.text_title));
        ImageView page = a.findViewById(R.id.iv_picture);
        // Images load off the main thread, so the test waits for a drawable before reading the
        // first path.
        waitFor(() -> page.getDrawable() != null);
        assertEquals("/hhxj/pictures/page-1.png", loads.get(0));

        click(a, R.id.text_menu);
        PopupWindow popup = latestPopup();
        ListView list = popup.getContentView().findViewById(R.id.lv_list);
        List<String> entries = new ArrayList<>();
        // Rows are built fresh from the adapter, so every entry is read whether or not the list
        // has laid it out.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            entries.add(((TextView) list.getAdapter().getView(k, null, list).findViewById(R.id.tv_nul)).getText().toString());
        }
        assertEquals("[总说明[第1页], 民用建筑工程[第2页], 工业及其他建筑工程[第4页], 专业工程[第6页]]", entries.toString());
        // Position 2 is 工业及其他建筑工程 at page 4, so the tap must close the popup and request
        // page-4.png.
        list.performItemClick(null, 2, 2);
        assertTrue(!popup.isShowing());
        waitFor(() -> loads.contains("/hhxj/pictures/page-4.png"));
    }

    @Test
    public void emailTextDialogHandsOnTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailTextDialog dialog = new EmailTextDialog(activity);
        List<String> got = new ArrayList<>();
        // got receives the yes text and then "no", so the final list also shows the callbacks ran
        // in click order.
        dialog.setYesOnClickListener(got::add);
        dialog.setNoOnclickListener(() -> got.add("no"));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("me@site.example");
        click(dialog.findViewById(R.id.yes));
        click(dialog.findViewById(R.id.no));
        assertEquals("[me@site.example, no]", got.toString());
    }
}
